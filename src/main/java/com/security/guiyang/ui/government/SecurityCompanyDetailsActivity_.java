/*
 * Opens the detail screen for one SecurityCompanyModel: this subclass reads the company from the
 * launch intent, inflates the details layout and binds mRecyclerView before handing control to
 * afterViews(). In onCreate the instance's own notifier is made current while the activity
 * registers as its listener and injects extras, so mCompany is already set when the parent's
 * onCreate runs. Every setContentView overload then fires onViewChanged, which finds the view and
 * calls afterViews(). IntentBuilder_ builds the launch intent from a Context or either kind of
 * Fragment and picks how to start it.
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
import com.security.guiyang.model.SecurityCompanyModel;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SecurityCompanyDetailsActivity_
    extends SecurityCompanyDetailsActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Extra key for the company; IntentBuilder_.mCompany writes the same literal, so the two must
     * stay equal or the details screen receives nothing.
     */
    public final static String M_COMPANY_EXTRA = "mCompany";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static registration in init_ goes to whichever notifier is current, so this swap
        // must come first, and the previous notifier is put back once the parent's onCreate has
        // run.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating here notifies the listener registered above, which binds mRecyclerView and
        // then runs afterViews().
        setContentView(R.layout.activity_government_security_company_details);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies, so afterViews() runs again whenever the content view is
        // replaced.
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

    public static SecurityCompanyDetailsActivity_.IntentBuilder_ intent(Context context) {
        return new SecurityCompanyDetailsActivity_.IntentBuilder_(context);
    }

    /**
     * The fragment's activity serves as the Context for the intent.
     */
    public static SecurityCompanyDetailsActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new SecurityCompanyDetailsActivity_. IntentBuilder_(fragment);
    }

    public static SecurityCompanyDetailsActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new SecurityCompanyDetailsActivity_. IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Binding comes before afterViews() so the parent code finds mRecyclerView already set.
        mRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.mRecyclerView));
        afterViews();
    }

    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        // With no extras, or extras lacking the key, mCompany is left as it was rather than
        // cleared.
        if (extras_!= null) {
            if (extras_.containsKey(M_COMPANY_EXTRA)) {
                this.mCompany = ((SecurityCompanyModel) extras_.getSerializable(M_COMPANY_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reading extras lets a company carried by a replacement intent overwrite mCompany.
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<SecurityCompanyDetailsActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SecurityCompanyDetailsActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), SecurityCompanyDetailsActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), SecurityCompanyDetailsActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                // This branch passes no lastOptions, unlike the other three.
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

        /**
         * Stores the company under the key injectExtras_ reads, so the details screen receives it
         * as mCompany.
         */
        public SecurityCompanyDetailsActivity_.IntentBuilder_ mCompany(SecurityCompanyModel mCompany) {
            return super.extra("mCompany", mCompany);
        }

    }

}
