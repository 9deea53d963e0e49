/*
 * Subclass of EquipmentApplySelectActivity that assigns its two list views, runs afterViews and
 * provides the intent builder used to open it, also for a result. Its onCreate registers the
 * activity on its own notifier, restores the previous one and then sets the layout. setContentView
 * then notifies, and onViewChanged fills mSwipeRefreshLayout and mRecyclerView before calling
 * afterViews. No clicks are bound here; the list's listeners are set in afterViews.
 */
package com.security.guiyang.ui.government;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.security.guiyang.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EquipmentApplySelectActivity_ extends EquipmentApplySelectActivity implements HasViews, OnViewChangedListener {

    /**
     * Per-activity notifier fired by all three setContentView overloads.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap makes init_ register this activity on onViewChangedNotifier_ instead of on
        // whatever notifier was current; the old one comes back after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Comes after the notifier is restored; this call leads to onViewChanged and so to
        // afterViews, which needs both views present.
        setContentView(R.layout.activity_government_equipment_apply_select);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static EquipmentApplySelectActivity_.IntentBuilder_ intent(Context context) {
        return new EquipmentApplySelectActivity_.IntentBuilder_(context);
    }

    public static EquipmentApplySelectActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new EquipmentApplySelectActivity_.IntentBuilder_(fragment);
    }

    public static EquipmentApplySelectActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new EquipmentApplySelectActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Both fields are assigned before afterViews, whose initRecyclerView and getList use them
        // without null checks.
        mSwipeRefreshLayout = ((SwipeRefreshLayout) hasViews.internalFindViewById(R.id.mSwipeRefreshLayout));
        mRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.mRecyclerView));
        afterViews();
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<EquipmentApplySelectActivity_.IntentBuilder_> {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, EquipmentApplySelectActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // A fragment's host activity serves as the Intent context, while the fragment itself
            // starts the screen and receives the result.
            super(fragment.getActivity(), EquipmentApplySelectActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), EquipmentApplySelectActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The chosen equipment reaches the caller only through the first three branches; from
            // a non-Activity Context the Intent goes to startActivity and nothing is returned.
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }
    }

}
