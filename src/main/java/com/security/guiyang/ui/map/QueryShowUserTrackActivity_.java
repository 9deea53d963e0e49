/*
 * Subclass that lets the track screen work. In onCreate it copies the "mUser" and "mTrackIds"
 * extras into the parent's fields, then sets the layout, which leads to onViewChanged. That method
 * binds the map and the six text views, attaches the playLayout click handler, and then calls
 * afterViews, so the parent always runs with the extras and views in place. The nested builder
 * writes both extras and starts the screen from a context, a platform fragment or a support
 * fragment.
 */
package com.security.guiyang.ui.map;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.amap.api.maps.TextureMapView;
import com.security.guiyang.R;
import com.security.guiyang.model.TrackIdsModel;
import com.security.guiyang.model.UserModel;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class QueryShowUserTrackActivity_ extends QueryShowUserTrackActivity implements HasViews, OnViewChangedListener {

    /**
     * Bundle keys for the two extras. The builder methods write under them and injectExtras_ reads
     * from them.
     */
    public static final String M_TRACK_IDS_EXTRA = "mTrackIds";

    public static final String M_USER_EXTRA = "mUser";

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This instance's notifier is made the current one so that init_ registers this activity
        // on it. The old one is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the extras are injected. Its notice starts onViewChanged, and
        // through it afterViews, with both fields already filled in.
        setContentView(R.layout.activity_query_show_user_track);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    /**
     * Registration must come before setContentView, or the layout notice would reach no listener
     * and afterViews would never run.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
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

    public static QueryShowUserTrackActivity_.IntentBuilder_ intent(Context context) {
        return new QueryShowUserTrackActivity_.IntentBuilder_(context);
    }

    public static QueryShowUserTrackActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new QueryShowUserTrackActivity_.IntentBuilder_(fragment);
    }

    public static QueryShowUserTrackActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new QueryShowUserTrackActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Every view that afterViews and showTrack write to is looked up here before afterViews is
        // called.
        mMapView = (TextureMapView) hasViews.internalFindViewById(R.id.mMapView);
        startLocationText = (TextView) hasViews.internalFindViewById(R.id.startLocationText);
        endLocationText = (TextView) hasViews.internalFindViewById(R.id.endLocationText);
        startTimeText = (TextView) hasViews.internalFindViewById(R.id.startTimeText);
        distanceText = (TextView) hasViews.internalFindViewById(R.id.distanceText);
        durationHourText = (TextView) hasViews.internalFindViewById(R.id.durationHourText);
        durationMinuteText = (TextView) hasViews.internalFindViewById(R.id.durationMinuteText);
        {
            // The click handler is attached only when the layout has a view with this id. Taps
            // then call playLayout on this activity.
            View view = hasViews.internalFindViewById(R.id.playLayout);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        QueryShowUserTrackActivity_.this.playLayout();
                    }
                });
            }
        }
        // Runs last, once all fields above are set.
        afterViews();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // Each extra is read only when its key is present. A missing key leaves the field
            // null, and afterViews then finishes the screen.
            if (extras_.containsKey(M_USER_EXTRA)) {
                mUser = ((UserModel) extras_.getSerializable(M_USER_EXTRA));
            }
            if (extras_.containsKey(M_TRACK_IDS_EXTRA)) {
                mTrackIds = ((TrackIdsModel) extras_.getSerializable(M_TRACK_IDS_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A replacement intent reads both extras again.
        injectExtras_();
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<QueryShowUserTrackActivity_.IntentBuilder_> {

        private Fragment fragment_;

        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, QueryShowUserTrackActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), QueryShowUserTrackActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), QueryShowUserTrackActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The launch tries a support fragment, then a platform fragment, then an Activity
            // context. A plain context starts the screen without a request code, so no result is
            // returned.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        public QueryShowUserTrackActivity_.IntentBuilder_ mUser(UserModel mUser) {
            return super.extra(M_USER_EXTRA, mUser);
        }

        /**
         * Stores the track record as a Serializable extra and returns the builder, so it can be
         * chained with mUser.
         */
        public QueryShowUserTrackActivity_.IntentBuilder_ mTrackIds(TrackIdsModel mTrackIds) {
            return super.extra(M_TRACK_IDS_EXTRA, mTrackIds);
        }
    }
}
