/*
 * Subclass of HelpPoliceInfoDetailsActivity that wires its annotated members: it reads the
 * mHelpPolice extra, finds the views, binds the submit button, runs afterViews, and routes results
 * for request code 1 to onResult. onCreate registers this activity for view-change callbacks and
 * injects extras before the base onCreate. The setContentView call then triggers onViewChanged, so
 * afterViews sees both the extra and the bound views. IntentBuilder_ builds the launching Intent
 * from a context or from either fragment type.
 */
package com.security.guiyang.ui.online;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import com.security.guiyang.R;
import com.security.guiyang.model.HelpPoliceDisposeClueModel;
import com.security.guiyang.model.HelpPoliceDisposeModel;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HelpPoliceInfoDetailsActivity_ extends HelpPoliceInfoDetailsActivity implements HasViews, OnViewChangedListener {

    /**
     * Key under which the submit-clue result must carry the new clue for onActivityResult to pass
     * it on.
     */
    public final static String M_HELP_POLICE_CLUE_EXTRA = "mHelpPoliceClue";
    /**
     * Key shared by IntentBuilder_.mHelpPolice, which writes it, and injectExtras_, which reads
     * it.
     */
    public final static String M_HELP_POLICE_EXTRA = "mHelpPolice";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This activity's notifier is made current while init_ registers the activity as listener,
        // then the previous notifier is restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Calling setContentView here fires notifyViewChanged, which leads to onViewChanged and
        // from there to afterViews.
        setContentView(R.layout.activity_online_help_police_info_details);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast to whatever view type the caller assigns to; an id of another view type
        // fails with ClassCastException at that assignment.
        return (T) findViewById(id);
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

    public static HelpPoliceInfoDetailsActivity_.IntentBuilder_ intent(Context context) {
        return new HelpPoliceInfoDetailsActivity_.IntentBuilder_(context);
    }

    public static HelpPoliceInfoDetailsActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new HelpPoliceInfoDetailsActivity_.IntentBuilder_(fragment);
    }

    public static HelpPoliceInfoDetailsActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new HelpPoliceInfoDetailsActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mSwipeRefreshLayout = hasViews.internalFindViewById(R.id.mSwipeRefreshLayout);
        mRecyclerView = hasViews.internalFindViewById(R.id.mRecyclerView);
        submitClueButton = hasViews.internalFindViewById(R.id.submitClueButton);
        // The click listener is bound only if the layout contains the button.
        if (submitClueButton!= null) {
            submitClueButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HelpPoliceInfoDetailsActivity_.this.submitClueButton();
                }
            });
        }
        // Runs after the view fields above are set, so afterViews can use them.
        afterViews();
    }

    private void injectExtras_() {
        // Without extras, or without the key, mHelpPolice keeps its earlier value.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(M_HELP_POLICE_EXTRA)) {
                mHelpPolice = ((HelpPoliceDisposeModel) extras_.getSerializable(M_HELP_POLICE_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A replacement intent reloads mHelpPolice from its extras.
        injectExtras_();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Matches REQUEST_SUBMIT_CLUE; other request codes reach only the base implementation.
            case 1:
            {
                HelpPoliceDisposeClueModel _mHelpPoliceClue;
                // A null result intent is read as an empty Bundle, so the clue is null and
                // onResult still gets the result code.
                Bundle _extras = ((data!= null)? data.getExtras(): (new Bundle()));
                if ((_extras!= null)&&_extras.containsKey(M_HELP_POLICE_CLUE_EXTRA)) {
                    _mHelpPoliceClue = ((HelpPoliceDisposeClueModel) _extras.getSerializable(M_HELP_POLICE_CLUE_EXTRA));
                } else {
                    _mHelpPoliceClue = null;
                }
                onResult(resultCode, data, _mHelpPoliceClue);
                break;
            }
        }
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<HelpPoliceInfoDetailsActivity_.IntentBuilder_> {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, HelpPoliceInfoDetailsActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), HelpPoliceInfoDetailsActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), HelpPoliceInfoDetailsActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Support fragment first, then platform fragment, then an Activity context; the
            // support fragment path passes no options, and a plain Context starts the activity
            // without a result.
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

        public HelpPoliceInfoDetailsActivity_.IntentBuilder_ mHelpPolice(HelpPoliceDisposeModel mHelpPolice) {
            // Passes the record through the Serializable extra overload, matching the
            // getSerializable read in injectExtras_.
            return super.extra(M_HELP_POLICE_EXTRA, mHelpPolice);
        }

    }

}
