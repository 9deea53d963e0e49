/*
 * Subclass that the intent() builders launch; it reads the one extra and binds the views of
 * SecurityInfoReportDetailsActivity. In onCreate, init_ registers this instance on its notifier
 * and copies mSecurityInfoId from the intent before super.onCreate. setContentView then triggers
 * onViewChanged, which looks up every view field and calls afterViews() to start the fetch.
 * IntentBuilder_ puts the id under M_SECURITY_INFO_ID_EXTRA and starts the screen from a Context,
 * a platform Fragment or an androidx Fragment.
 */
package com.security.guiyang.ui.online;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.security.guiyang.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SecurityInfoReportDetailsActivity_
    extends SecurityInfoReportDetailsActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Key shared by the builder's mSecurityInfoId() and injectExtras_(); both must use this same
     * string for the id to arrive.
     */
    public final static String M_SECURITY_INFO_ID_EXTRA = "mSecurityInfoId";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap makes this notifier current during init_ and super.onCreate, and the previous
        // one is restored right after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Extras are injected before the layout is set, so the id is already in place when
        // afterViews() issues the request.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_online_security_info_details);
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
        // Re-binding after any setContentView call runs afterViews() again, which sends another
        // request for the same id.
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

    public static SecurityInfoReportDetailsActivity_ .IntentBuilder_ intent(Context context) {
        return new SecurityInfoReportDetailsActivity_ .IntentBuilder_(context);
    }

    public static SecurityInfoReportDetailsActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new SecurityInfoReportDetailsActivity_ .IntentBuilder_(fragment);
    }

    public static SecurityInfoReportDetailsActivity_ .IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new SecurityInfoReportDetailsActivity_ .IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each cast assumes the id names a view of the field's type; a mismatch throws
        // ClassCastException here.
        reportUserText = ((TextView) hasViews.internalFindViewById(R.id.reportUserText));
        belongCompanyText = ((TextView) hasViews.internalFindViewById(R.id.belongCompanyText));
        reportPoliceStationText = ((TextView) hasViews.internalFindViewById(R.id.reportPoliceStationText));
        copyToPoliceStationText = ((TextView) hasViews.internalFindViewById(R.id.copyToPoliceStationText));
        timeText = ((TextView) hasViews.internalFindViewById(R.id.timeText));
        locationText = ((TextView) hasViews.internalFindViewById(R.id.locationText));
        descriptionText = ((TextView) hasViews.internalFindViewById(R.id.descriptionText));
        mRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.mRecyclerView));
        // Called last because afterViews() leads to showDetails, which writes to every field
        // assigned above.
        afterViews();
    }

    /**
     * The field is overwritten only when the key is present, so a missing extra keeps the previous
     * value (0 on first launch).
     */
    private void injectExtras_() {
        Intent intent_ = getIntent();
        Bundle extras_ = intent_.getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(M_SECURITY_INFO_ID_EXTRA)) {
                mSecurityInfoId = extras_.getLong(M_SECURITY_INFO_ID_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reads the extra so the field follows a replaced intent. This alone sends no new
        // request, since afterViews() runs only when the views bind.
        super.setIntent(newIntent);
        injectExtras_();
    }

    /**
     * Builder returned by intent(); for example intent(context).mSecurityInfoId(7) then start()
     * opens this screen for report 7.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<SecurityInfoReportDetailsActivity_ .IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SecurityInfoReportDetailsActivity_ .class);
        }

        public IntentBuilder_(Fragment fragment) {
            // getActivity() supplies the context, so the fragment must be attached when the
            // builder is created.
            super(fragment.getActivity(), SecurityInfoReportDetailsActivity_ .class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), SecurityInfoReportDetailsActivity_ .class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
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

        /**
         * Stores the id as a long extra under the shared key and returns the builder for chaining.
         */
        public SecurityInfoReportDetailsActivity_ .IntentBuilder_ mSecurityInfoId(long mSecurityInfoId) {
            return super.extra(M_SECURITY_INFO_ID_EXTRA, mSecurityInfoId);
        }

    }

}
