/*
 * Subclass of HelpPoliceInfoSubmitClueActivity that injects the mHelpPolice extra, sets the clue
 * layout, binds the description box and the image picker, and routes submitButton clicks before
 * running afterViews. init_ reads the extra before super.onCreate, so the record is present before
 * the layout exists. Each setContentView overload then binds the views again and reruns
 * afterViews. The nested builder puts the record into the intent and starts the screen, for a
 * result when the caller can receive one.
 */
package com.security.guiyang.ui.online;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.core.app.ActivityCompat;

import com.security.guiyang.R;
import com.security.guiyang.model.HelpPoliceDisposeModel;
import com.security.guiyang.view.SelectImageView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HelpPoliceInfoSubmitClueActivity_ extends HelpPoliceInfoSubmitClueActivity implements HasViews, OnViewChangedListener {

    /**
     * Extra key used by both the builder's mHelpPolice method and injectExtras_; the value travels
     * as a Serializable.
     */
    public static final String M_HELP_POLICE_EXTRA = "mHelpPolice";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The private notifier is swapped in only for the registration, then the earlier one is
        // restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last fires onViewChanged, so afterViews runs after the other onCreate
        // steps.
        setContentView(R.layout.activity_online_help_police_info_submit_clue);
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

    public static HelpPoliceInfoSubmitClueActivity_.IntentBuilder_ intent(Context context) {
        return new HelpPoliceInfoSubmitClueActivity_.IntentBuilder_(context);
    }

    public static HelpPoliceInfoSubmitClueActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new HelpPoliceInfoSubmitClueActivity_.IntentBuilder_(fragment);
    }

    public static HelpPoliceInfoSubmitClueActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new HelpPoliceInfoSubmitClueActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        descriptionEdit = ((EditText) hasViews.internalFindViewById(R.id.descriptionEdit));
        mSelectImageView = ((SelectImageView) hasViews.internalFindViewById(R.id.mSelectImageView));
        // The submit button is looked up only to attach the click handler; a null lookup leaves it
        // without one.
        View view_submitButton = hasViews.internalFindViewById(R.id.submitButton);
        if (view_submitButton != null) {
            view_submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HelpPoliceInfoSubmitClueActivity_.this.submitButton();
                }
            });
        }
        afterViews();
    }

    private void injectExtras_() {
        // With no extras or no mHelpPolice key, the field keeps its earlier value, which is null
        // on a fresh instance.
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey(M_HELP_POLICE_EXTRA)) {
                mHelpPolice = ((HelpPoliceDisposeModel) extras_.getSerializable(M_HELP_POLICE_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Injects again when setIntent replaces the intent, so mHelpPolice follows the newest one;
        // the views are not bound again.
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<HelpPoliceInfoSubmitClueActivity_.IntentBuilder_> {

        /**
         * The constructor sets at most one of these; both null means a launch from a Context.
         */
        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, HelpPoliceInfoSubmitClueActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), HelpPoliceInfoSubmitClueActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), HelpPoliceInfoSubmitClueActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Tries the support fragment, then the platform fragment, then an Activity context, so
            // onActivityResult reaches whoever asked. A plain Context gets startActivity and loses
            // the request code, and the support-fragment branch passes no options.
            if (fragmentSupport_ != null) {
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

        public HelpPoliceInfoSubmitClueActivity_.IntentBuilder_ mHelpPolice(HelpPoliceDisposeModel mHelpPolice) {
            // Chaining setter that stores the record under M_HELP_POLICE_EXTRA, where
            // injectExtras_ looks for it.
            return super.extra(M_HELP_POLICE_EXTRA, mHelpPolice);
        }
    }

}
