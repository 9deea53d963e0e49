/*
 * Binds the officer details screen and provides its launch API. On creation it reads the
 * serializable officer model from the "mUser" extra, inflates the layout, looks up the recycler
 * view and then calls afterViews, which starts the detail request. Callers build the launch intent
 * through the static intent methods and the mUser setter, then start it directly or for a result
 * from a context, a platform fragment or a support fragment. setIntent reads the model again from
 * a new intent.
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

import com.security.guiyang.R;
import com.security.guiyang.model.SecurityOfficerModel;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SecurityOfficerDetailsActivity_ extends SecurityOfficerDetailsActivity implements HasViews, OnViewChangedListener {

    /**
     * Key shared by the builder's mUser setter and injectExtras_; the model travels as a
     * Serializable extra.
     */
    public static final String M_USER_EXTRA = "mUser";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier current during init_, so the listener registration inside
        // init_ lands on onViewChangedNotifier_; the previous notifier is put back after
        // super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // mUser must be injected before the layout is set, because afterViews checks it and closes
        // the screen when it is null.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Fires notifyViewChanged, which leads to onViewChanged and then afterViews, so the detail
        // request starts from this line.
        setContentView(R.layout.activity_security_officer_details);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) (findViewById(id)));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each content change notifies the listener, so mRecyclerView is looked up again for the
        // new content.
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

    public static SecurityOfficerDetailsActivity_.IntentBuilder_ intent(Context context) {
        return new SecurityOfficerDetailsActivity_.IntentBuilder_(context);
    }

    public static SecurityOfficerDetailsActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new SecurityOfficerDetailsActivity_.IntentBuilder_(fragment);
    }

    public static SecurityOfficerDetailsActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new SecurityOfficerDetailsActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Assigned before afterViews, because the success callback's showDetails sets the adapter
        // on this field.
        mRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.mRecyclerView));
        // Runs afterViews after every notification, so each setContentView call re-runs the mUser
        // check and the detail request.
        afterViews();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(M_USER_EXTRA)) {
                // With the key absent, mUser keeps its value; for a fresh instance that is null,
                // and afterViews then closes the screen.
                mUser = ((SecurityOfficerModel) extras_.getSerializable(M_USER_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Only the field is refreshed; no new request is made until afterViews runs again.
        injectExtras_();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<SecurityOfficerDetailsActivity_.IntentBuilder_> {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SecurityOfficerDetailsActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), SecurityOfficerDetailsActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), SecurityOfficerDetailsActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The launch path is chosen in order: support fragment, platform fragment, Activity
            // context for a result, and otherwise a plain start without any result.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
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

        public SecurityOfficerDetailsActivity_.IntentBuilder_ mUser(SecurityOfficerModel mUser) {
            // Puts the model under "mUser" and returns the builder, for example
            // intent(this).mUser(officer).start().
            return super.extra(M_USER_EXTRA, mUser);
        }
    }

}
