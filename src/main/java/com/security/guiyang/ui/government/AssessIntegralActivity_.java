/*
 * Concrete subclass started through intent(). It reads the "mUser" extra into the parent field,
 * sets the layout, binds the four views by id and then runs afterViews. onCreate installs this
 * instance's notifier around super.onCreate so that the listener registered in init_ is collected
 * by it. Each setContentView overload fires that notifier, whose callback onViewChanged looks up
 * the views and calls afterViews. IntentBuilder_ builds the launch intent, storing the officer
 * under the key that injectExtras_ reads. It can start the screen from an activity, a plain
 * context or either fragment type.
 */
package com.security.guiyang.ui.government;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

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

public final class AssessIntegralActivity_ extends AssessIntegralActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier; it collects this activity as a listener during onCreate and is fired
     * by every setContentView overload.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bundle key shared by the builder's mUser setter and injectExtras_; if the two disagree,
     * mUser stays null and the screen closes.
     */
    public final static String M_USER_EXTRA = "mUser";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes this instance's notifier current and returns the previous one, so
        // the registration in init_ lands here; the previous notifier is restored after
        // super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Extras are injected before super.onCreate and before the layout, so mUser is already set
        // when afterViews runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This call comes after the old notifier is restored, but it still fires
        // onViewChangedNotifier_ directly, which binds the views.
        setContentView(R.layout.activity_government_assess_integral);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lets the notifier's listener look views up through this activity.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every overload rebinds the views and so reruns afterViews, which starts another list
        // request.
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

    public static AssessIntegralActivity_.IntentBuilder_ intent(Context context) {
        return new AssessIntegralActivity_.IntentBuilder_(context);
    }

    public static AssessIntegralActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new AssessIntegralActivity_.IntentBuilder_(fragment);
    }

    public static AssessIntegralActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new AssessIntegralActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        userIconImage = hasViews.internalFindViewById(R.id.userIconImage);
        nameText = hasViews.internalFindViewById(R.id.nameText);
        mSwipeRefreshLayout = hasViews.internalFindViewById(R.id.mSwipeRefreshLayout);
        mRecyclerView = hasViews.internalFindViewById(R.id.mRecyclerView);
        // Runs only after all four fields are bound, since afterViews and the methods it calls use
        // each of them.
        afterViews();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // With no extras or no key, mUser keeps its current value, which is null on first creation
        // and makes afterViews finish the screen.
        if (extras_ != null) {
            if (extras_.containsKey(M_USER_EXTRA)) {
                mUser = ((SecurityOfficerModel) extras_.getSerializable(M_USER_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads the extras so a new intent replaces mUser; the views and list are not reloaded
        // here.
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<AssessIntegralActivity_.IntentBuilder_>
    {

        private Fragment fragment;
        private androidx.fragment.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, AssessIntegralActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Uses the fragment's host activity as the context and keeps the fragment so it can
            // start the screen for a result.
            super(fragment.getActivity(), AssessIntegralActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), AssessIntegralActivity_.class);
            this.fragmentSupport = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Order of choice: support fragment, then framework fragment, then an activity
            // context; the support-fragment path passes no options bundle.
            if (fragmentSupport!= null) {
                fragmentSupport.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A non-activity context cannot receive a result, so the request code is
                        // not used on this path.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        public AssessIntegralActivity_.IntentBuilder_ mUser(SecurityOfficerModel mUser) {
            // The officer is read back with getSerializable and cast, so the value stored under
            // this key must be a SecurityOfficerModel.
            return super.extra(M_USER_EXTRA, mUser);
        }

    }

}
