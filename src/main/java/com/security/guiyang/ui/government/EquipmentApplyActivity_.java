/*
 * Subclass of EquipmentApplyActivity that binds its layout's views and button, hands results for
 * request code 1 back to it, and builds launch intents for it. onCreate makes this instance's
 * notifier current so init_ registers the activity as a listener, then inflates the layout. Each
 * setContentView overload fires onViewChanged, which looks up the views, wires the button and
 * finally calls afterViews. IntentBuilder_ picks how to start the activity from a Context, a
 * framework Fragment or an AndroidX Fragment.
 */
package com.security.guiyang.ui.government;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.security.guiyang.R;
import com.security.guiyang.model.EquipmentApplyRecordModel;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EquipmentApplyActivity_ extends EquipmentApplyActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Extra key; its text matches the key read from the result bundle in onActivityResult.
     */
    public final static String M_APPLY_RECORD_EXTRA = "mApplyRecord";
    /**
     * Owned by this instance; it is current only during onCreate and is fired after each content
     * view change.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this instance's notifier and keeps the previous one, so it can be restored once
        // super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating after the restore still reaches onViewChanged, because setContentView notifies
        // this instance's own notifier directly.
        setContentView(R.layout.activity_government_equipment_apply);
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
        // Notifying after super.setContentView means the views exist when onViewChanged looks them
        // up.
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

    public static EquipmentApplyActivity_.IntentBuilder_ intent(Context context) {
        return new EquipmentApplyActivity_.IntentBuilder_(context);
    }

    public static EquipmentApplyActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new EquipmentApplyActivity_ .IntentBuilder_(fragment);
    }

    public static EquipmentApplyActivity_ .IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new EquipmentApplyActivity_ .IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields are assigned even when a lookup returns null because the layout lacks that id.
        mSwipeRefreshLayout = ((SwipeRefreshLayout) hasViews.internalFindViewById(R.id.mSwipeRefreshLayout));
        mRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.mRecyclerView));
        View view_applyNewEquipmentButton = hasViews.internalFindViewById(R.id.applyNewEquipmentButton);
        // The click handler is attached only when the button exists in the current layout.
        if (view_applyNewEquipmentButton!= null) {
            view_applyNewEquipmentButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    EquipmentApplyActivity_.this.applyNewEquipmentButton();
                }

            });
        }
        // afterViews runs last, so every field above is already assigned when the superclass setup
        // uses it.
        afterViews();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 gets handling here; other codes get only the superclass handling.
        switch (requestCode) {
            case  1 :
                EquipmentApplyRecordModel mApplyRecord;
                // The record is read only when the result carries an extras bundle; a child that
                // finishes without setting a result gives null data and takes the else branch.
                if ((data != null)&&(data.getExtras()!= null)) {
                    mApplyRecord = ((EquipmentApplyRecordModel) data.getExtras().getSerializable("mApplyRecord"));
                } else {
                    // Reading from a new, empty Bundle yields null, so onResult gets a null record
                    // here.
                    mApplyRecord = ((EquipmentApplyRecordModel)(new Bundle().getSerializable("mApplyRecord")));
                }
                // Passes resultCode, the raw intent and the possibly null record to the
                // superclass's onResult.
                onResult(resultCode, data, mApplyRecord);
                break;
        }
    }

    /**
     * Fluent builder for the launch intent that remembers which kind of fragment, if any, it came
     * from, so the start call can go through that fragment.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<EquipmentApplyActivity_ .IntentBuilder_>
    {

        private Fragment fragment;
        private androidx.fragment.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, EquipmentApplyActivity_ .class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Uses the fragment's host activity as the context; a detached fragment's getActivity
            // returns null.
            super(fragment.getActivity(), EquipmentApplyActivity_ .class);
            this.fragment = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), EquipmentApplyActivity_ .class);
            fragmentSupport = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Start priority: AndroidX fragment, then framework fragment, then an Activity
            // context; the first available source is used.
            if (fragmentSupport!= null) {
                // This branch forwards only the intent and request code, not the options held by
                // the builder.
                fragmentSupport.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity context cannot receive results, so the request code is
                        // dropped and the activity is simply started.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
