/*
 * Gives the statistics screen its view binding, intent extra and launch helpers using
 * AndroidAnnotations. onCreate reads the officer extra and registers for view changes before the
 * parent onCreate, then sets the layout. That binds the refresh layout and list and runs
 * afterViews, so the officer is in place before afterViews checks it. IntentBuilder_ stores the
 * officer under M_USER_EXTRA and starts the screen from a Context or either kind of Fragment.
 */
package com.security.guiyang.ui.online;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.security.guiyang.R;
import com.security.guiyang.model.SecurityOfficerModel;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AttendanceStatisticsActivity_ extends AttendanceStatisticsActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * The one key both the builder's mUser method and injectExtras_ use; if the two sides
     * disagree, mUser stays null and the screen closes at once.
     */
    public final static String M_USER_EXTRA = "mUser";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this instance's notifier so init_ registers here, and restores the previous one
        // after the parent onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Fires onViewChanged through the overridden setContentView, which binds the views and
        // calls afterViews.
        setContentView(R.layout.activity_online_attendance_statistics);
    }

    @SuppressWarnings("unchecked")
    @Override
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Runs before the parent onCreate and before the layout is set, so afterViews sees the
        // officer.
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view,
        android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static AttendanceStatisticsActivity_.IntentBuilder_ intent(Context context) {
        return new AttendanceStatisticsActivity_.IntentBuilder_(context);
    }

    public static AttendanceStatisticsActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new AttendanceStatisticsActivity_.IntentBuilder_(fragment);
    }

    public static AttendanceStatisticsActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new AttendanceStatisticsActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mSwipeRefreshLayout = ((SwipeRefreshLayout) hasViews.internalFindViewById(R.id.mSwipeRefreshLayout));
        mRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.mRecyclerView));
        // Last step, after both views are assigned, because afterViews configures them straight
        // away.
        afterViews();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // With no extras or no key, mUser keeps its current value; if that is null, afterViews
        // treats it as no officer.
        if (extras_!= null) {
            if (extras_.containsKey(M_USER_EXTRA)) {
                // The value comes back as a Serializable and is cast; an object of another class
                // under this key throws ClassCastException.
                mUser = ((SecurityOfficerModel) extras_.getSerializable(M_USER_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A later intent replaces mUser only if it carries the key; the list is not reloaded here.
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<AttendanceStatisticsActivity_.IntentBuilder_> {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, AttendanceStatisticsActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), AttendanceStatisticsActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), AttendanceStatisticsActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Support fragment first, then platform fragment, then an Activity, else a plain start
            // that cannot return a result.
            if (fragmentSupport_!= null) {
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

        public AttendanceStatisticsActivity_.IntentBuilder_ mUser(SecurityOfficerModel mUser) {
            // Puts the officer into the Intent under M_USER_EXTRA and returns this builder for
            // chaining.
            return super.extra(M_USER_EXTRA, mUser);
        }

    }

}
