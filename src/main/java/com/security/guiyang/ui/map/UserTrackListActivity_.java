/*
 * Subclass of UserTrackListActivity that fills its injected field and view references and starts
 * it through a typed intent builder. onCreate reads the mUser extra, runs the parent's onCreate,
 * then sets the layout. Each setContentView variant notifies onViewChanged, which looks up the two
 * views and calls afterViews, so the parent's setup runs only after its views exist.
 * IntentBuilder_ stores the user under the same key that injectExtras_ reads back.
 */
package com.security.guiyang.ui.map;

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
import com.security.guiyang.model.UserModel;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UserTrackListActivity_ extends UserTrackListActivity implements HasViews, OnViewChangedListener {

    /**
     * Key shared by IntentBuilder_.mUser and injectExtras_; both sides must use this constant for
     * the user to arrive.
     */
    public static final String M_USER_EXTRA = "mUser";
    /**
     * Per-instance notifier; onCreate makes it the current one only while init_ registers this
     * activity as its listener.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this instance's notifier so the registration in init_ lands on it, then
        // restores the previous notifier once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Extras are injected before super.onCreate, so mUser is already set when parent code
        // runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout fires onViewChanged, which binds the views and runs afterViews.
        setContentView(R.layout.activity_user_track_list);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a view of another type fails only where the caller assigns it.
        return((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView variant notifies, so setting a layout again rebinds the views and
        // runs afterViews again.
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

    public static UserTrackListActivity_.IntentBuilder_ intent(Context context) {
        return new UserTrackListActivity_.IntentBuilder_(context);
    }

    public static UserTrackListActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new UserTrackListActivity_.IntentBuilder_(fragment);
    }

    public static UserTrackListActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new UserTrackListActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Views are found by ids named like the fields; an id absent from the layout leaves the
        // field null.
        mSwipeRefreshLayout = (SwipeRefreshLayout) hasViews.internalFindViewById(R.id.mSwipeRefreshLayout);
        mRecyclerView = (RecyclerView) hasViews.internalFindViewById(R.id.mRecyclerView);
        afterViews();
    }

    private void injectExtras_() {
        // With no extras bundle, mUser stays null, and afterViews treats that as having no user.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // Checks for the key first, so an absent extra keeps any earlier value of mUser.
            if (extras_.containsKey(M_USER_EXTRA)) {
                mUser = (com.security.guiyang.model.UserModel) extras_.getSerializable(M_USER_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A new intent delivered to the running activity replaces mUser, but the list is not
        // reloaded here.
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<UserTrackListActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, UserTrackListActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), UserTrackListActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), UserTrackListActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Picks who launches: the support fragment first, then the platform fragment, then an
            // Activity context, so the result returns to whoever asked. The support-fragment call
            // passes no launch options.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity context cannot receive a result, so it only starts the
                        // activity and the request code is dropped.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        public UserTrackListActivity_.IntentBuilder_ mUser(UserModel mUser) {
            // Stored through the builder's extra method under M_USER_EXTRA, where getSerializable
            // reads it back.
            return super.extra(M_USER_EXTRA, mUser);
        }

    }

}
