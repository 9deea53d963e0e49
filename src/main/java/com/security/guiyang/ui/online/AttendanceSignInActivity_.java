/*
 * Adds view binding and launch helpers to the sign-in screen using AndroidAnnotations. onCreate
 * registers this activity with its own OnViewChangedNotifier, runs the parent onCreate, then sets
 * the layout. Every setContentView overload fires that notifier, which calls onViewChanged to fill
 * the view fields, wire the sign-in click and run afterViews. IntentBuilder_ starts the screen
 * from a Context, a platform Fragment or a support Fragment.
 */
package com.security.guiyang.ui.online;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.security.guiyang.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AttendanceSignInActivity_ extends AttendanceSignInActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this instance; listeners registered during init_ are added here and are
     * told about every content change.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static current notifier is swapped for this one so init_ registers here; the
        // previous one is restored after the parent onCreate so later objects do not register with
        // this activity.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after registration, so this call binds the views and triggers afterViews; setting
        // the layout before init_ would leave the fields null.
        setContentView(R.layout.activity_online_attendance_sign_in);
    }

    @SuppressWarnings("unchecked")
    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast: T comes from the call site, so a view of another class fails with
        // ClassCastException where it is assigned, and a missing id yields null.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies after the parent has installed the content, so fields are looked
        // up again and afterViews runs again on every content change.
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

    public static AttendanceSignInActivity_.IntentBuilder_ intent(Context context) {
        return new AttendanceSignInActivity_.IntentBuilder_(context);
    }

    public static AttendanceSignInActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new AttendanceSignInActivity_.IntentBuilder_(fragment);
    }

    public static AttendanceSignInActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new AttendanceSignInActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        userIconImage = ((ImageView) hasViews.internalFindViewById(R.id.userIconImage));
        signInLayout = ((FrameLayout) hasViews.internalFindViewById(R.id.signInLayout));
        onWorkLineView = hasViews.internalFindViewById(R.id.onWorkLineView);
        mTextClock = ((TextClock) hasViews.internalFindViewById(R.id.mTextClock));
        offWorkLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.offWorkLayout));
        nameText = ((TextView) hasViews.internalFindViewById(R.id.nameText));
        nowDateText = ((TextView) hasViews.internalFindViewById(R.id.nowDateText));
        companyText = ((TextView) hasViews.internalFindViewById(R.id.companyText));
        onWorkTimeText = ((TextView) hasViews.internalFindViewById(R.id.onWorkTimeText));
        onWorkLocationText = ((TextView) hasViews.internalFindViewById(R.id.onWorkLocationText));
        offWorkTimeText = ((TextView) hasViews.internalFindViewById(R.id.offWorkTimeText));
        offWorkLocationText = ((TextView) hasViews.internalFindViewById(R.id.offWorkLocationText));
        mSignInText = ((TextView) hasViews.internalFindViewById(R.id.mSignInText));
        mLocationText = ((TextView) hasViews.internalFindViewById(R.id.mLocationText));
        {
            // Looked up again so the null check guards the listener; a layout without this id gets
            // no click handler.
            View view = hasViews.internalFindViewById(R.id.signInLayout);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        signInLayout();
                    }

                }
                );
            }
        }
        afterViews();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<AttendanceSignInActivity_.IntentBuilder_> {

        /**
         * At most one of these is set, by whichever constructor was used; both null means a plain
         * Context.
         */
        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, AttendanceSignInActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity is the context the Intent is built against.
            super(fragment.getActivity(), AttendanceSignInActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), AttendanceSignInActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Support fragment first, then platform fragment, then an Activity, so the fragment
            // that asked gets the result. The support fragment path does not pass lastOptions.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity context cannot receive a result, so requestCode is
                        // dropped and the screen is started plainly.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
