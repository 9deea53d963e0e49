/*
 * Subclass that completes PatrolAreaListActivity at runtime: it binds the views, wires the search
 * box and builds intents that start the screen. onCreate registers this activity on its own
 * view-change notifier, runs the parent onCreate, then sets the layout. setContentView then
 * notifies, which makes onViewChanged look up each view by ID and finally call afterViews. The
 * static intent methods return an IntentBuilder_ that starts the screen from a context, a platform
 * fragment or a support fragment.
 */
package com.security.guiyang.ui.online;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.security.guiyang.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PatrolAreaListActivity_ extends PatrolAreaListActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The activity's own notifier is made current while init_ registers the listener, so the
        // registration lands on it; the previous notifier is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after the parent onCreate, so the parent runs before any view is
        // bound and before afterViews.
        setContentView(R.layout.activity_online_patrol_area_list);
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
        // Each setContentView variant notifies, so any way of setting the layout triggers view
        // binding and afterViews.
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

    public static PatrolAreaListActivity_.IntentBuilder_ intent(Context context) {
        return new PatrolAreaListActivity_.IntentBuilder_(context);
    }

    public static PatrolAreaListActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new PatrolAreaListActivity_.IntentBuilder_(fragment);
    }

    public static PatrolAreaListActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new PatrolAreaListActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mSwipeRefreshLayout = (SwipeRefreshLayout) hasViews.internalFindViewById(R.id.mSwipeRefreshLayout);
        mRecyclerView = (RecyclerView) hasViews.internalFindViewById(R.id.mRecyclerView);
        searchEditText = (EditText) hasViews.internalFindViewById(R.id.searchEditText);
        // The listener is attached only when the layout has a view with this ID.
        if (searchEditText != null) {
            searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                    PatrolAreaListActivity_.this.searchEditText(textView, actionId);
                    // Returning true consumes every editor action, including the ones the parent
                    // method ignores.
                    return true;
                }
            });
        }
        // Called last so every view field is assigned before the list is set up and the first
        // request is sent.
        afterViews();
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<PatrolAreaListActivity_.IntentBuilder_> {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, PatrolAreaListActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), PatrolAreaListActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), PatrolAreaListActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The caller that receives the result is chosen in this order: support fragment,
            // platform fragment, activity. Any other context cannot receive a result, so it just
            // starts the activity. The support fragment call passes no options.
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
                    this.fragment_.startActivityForResult(intent, requestCode, lastOptions);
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
