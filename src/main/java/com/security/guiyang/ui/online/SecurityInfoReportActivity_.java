/*
 * Subclass that the intent() builders launch; it binds the views and wires the clicks declared on
 * SecurityInfoReportActivity. onCreate registers this instance on its own notifier. setContentView
 * then inflates the layout and notifies, which runs onViewChanged: it looks up each view field by
 * id, attaches click listeners that call the parent's handlers, and finally calls afterViews().
 * IntentBuilder_ starts the screen from a Context, a platform Fragment or an androidx Fragment.
 */
package com.security.guiyang.ui.online;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.security.guiyang.R;
import com.security.guiyang.view.SelectImageView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Depends on the parent's view fields and click methods being package-private, which lets this
 * class assign and call them.
 */
public final class SecurityInfoReportActivity_
    extends SecurityInfoReportActivity
    implements HasViews, OnViewChangedListener
{


    /**
     * Per-instance notifier; this activity is the listener registered on it, so
     * notifyViewChanged(this) reaches onViewChanged below.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap makes this notifier current while init_ and super.onCreate run, so the
        // registration in init_ lands on it. The previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after super.onCreate returns, so binding, listeners and afterViews()
        // all run after the base class's own onCreate.
        setContentView(R.layout.activity_online_security_info_report);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Used by onViewChanged; gives null when the id is not in the current layout.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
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

    public static SecurityInfoReportActivity_.IntentBuilder_ intent(Context context) {
        return new SecurityInfoReportActivity_.IntentBuilder_(context);
    }

    public static SecurityInfoReportActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new SecurityInfoReportActivity_.IntentBuilder_(fragment);
    }

    public static SecurityInfoReportActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new SecurityInfoReportActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each cast assumes the id names a view of the field's type; a mismatch throws
        // ClassCastException here.
        reportUserText = ((TextView) hasViews.internalFindViewById(R.id.reportUserText));
        belongCompanyText = ((TextView) hasViews.internalFindViewById(R.id.belongCompanyText));
        reportPoliceStationText = ((TextView) hasViews.internalFindViewById(R.id.reportPoliceStationText));
        copyToPoliceStationText = ((TextView) hasViews.internalFindViewById(R.id.copyToPoliceStationText));
        locationText = ((TextView) hasViews.internalFindViewById(R.id.locationText));
        descriptionEdit = ((EditText) hasViews.internalFindViewById(R.id.descriptionEdit));
        mSelectImageView = ((SelectImageView) hasViews.internalFindViewById(R.id.mSelectImageView));
        // confirmButton has no field of its own; it is looked up only to attach its click
        // listener.
        View view_confirmButton = hasViews.internalFindViewById(R.id.confirmButton);
        // A listener is attached only to a view that was found, so a layout missing one of these
        // ids leaves that handler unreachable instead of failing.
        if (reportPoliceStationText!= null) {
            reportPoliceStationText.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    SecurityInfoReportActivity_.this.reportPoliceStationText();
                }

            }
            );
        }
        if (copyToPoliceStationText!= null) {
            copyToPoliceStationText.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    SecurityInfoReportActivity_.this.copyToPoliceStationText();
                }

            }
            );
        }
        if (locationText!= null) {
            locationText.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    SecurityInfoReportActivity_.this.locationText();
                }

            }
            );
        }
        if (view_confirmButton!= null) {
            view_confirmButton.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    SecurityInfoReportActivity_.this.confirmButton();
                }

            }
            );
        }
        // Runs last because afterViews() writes to reportUserText and belongCompanyText, which
        // must be assigned by then.
        afterViews();
    }

    /**
     * Each constructor records the launch source: a context, or a fragment whose activity becomes
     * the context. startForResult then picks the route from whichever was recorded.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<SecurityInfoReportActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SecurityInfoReportActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // getActivity() supplies the context, so the fragment must be attached when the
            // builder is created.
            super(fragment.getActivity(), SecurityInfoReportActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), SecurityInfoReportActivity_.class);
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

    }

}
