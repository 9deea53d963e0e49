/*
 * Concrete subclass started through intent(). It reads the "mUser" and "mAssessIntegral" extras
 * into the parent fields, sets the details layout, binds five views by id and then runs
 * afterViews. onCreate swaps in this instance's notifier around super.onCreate so that the
 * listener registered in init_ is collected by it. Each setContentView overload fires that
 * notifier, and onViewChanged binds the views and starts the parent's flow. IntentBuilder_ writes
 * both models under the same keys that injectExtras_ reads back. It can start the screen from an
 * activity, a plain context, or a framework or support fragment.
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

import com.security.guiyang.R;
import com.security.guiyang.model.AssessIntegralModel;
import com.security.guiyang.model.SecurityOfficerModel;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AssessIntegralDetailsActivity_
    extends AssessIntegralDetailsActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier that this activity registers with in init_ and that each
     * setContentView overload fires.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Key for the record extra; the builder's mAssessIntegral setter and injectExtras_ must use
     * the same constant.
     */
    public final static String M_ASSESS_INTEGRAL_EXTRA = "mAssessIntegral";
    /**
     * Key for the officer extra, shared the same way by the builder's mUser setter and
     * injectExtras_.
     */
    public final static String M_USER_EXTRA = "mUser";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The returned notifier is kept so it can be reinstalled after super.onCreate; in between,
        // registration goes to this instance.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Both extras are read before the layout is set, so afterViews sees them when view binding
        // triggers it.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout fires onViewChangedNotifier_, which binds the views and runs
        // afterViews.
        setContentView(R.layout.activity_government_assess_integral_details);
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
        // Each overload rebinds the views and reruns afterViews, which repeats the fetch by id.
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

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(android.app.Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // All five views are looked up before afterViews runs, since showDetails writes four of
        // them and showTargets sets the list's adapter.
        userIconImage = hasViews.internalFindViewById(R.id.userIconImage);
        nameText = hasViews.internalFindViewById(R.id.nameText);
        scoreText = hasViews.internalFindViewById(R.id.scoreText);
        monthText = hasViews.internalFindViewById(R.id.monthText);
        mRecyclerView = hasViews.internalFindViewById(R.id.mRecyclerView);
        // Called last so the parent's checks and requests run against fully bound views.
        afterViews();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // A missing bundle or key leaves the field unchanged; on first creation it stays null and
        // afterViews finishes the screen.
        if (extras_!= null) {
            if (extras_.containsKey(M_USER_EXTRA)) {
                mUser = ((SecurityOfficerModel) extras_.getSerializable(M_USER_EXTRA));
            }
            // Read independently of the officer, so an intent carrying only one of the two still
            // fails the check in afterViews.
            if (extras_.containsKey(M_ASSESS_INTEGRAL_EXTRA)) {
                mAssessIntegral = ((AssessIntegralModel) extras_.getSerializable(M_ASSESS_INTEGRAL_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads both extras on a new intent; the displayed details are not refreshed by this
        // call.
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private Fragment fragment;
        private androidx.fragment.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, AssessIntegralDetailsActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Uses the fragment's host activity as the context and keeps the fragment so
            // startForResult can launch through it.
            super(fragment.getActivity(), AssessIntegralDetailsActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), AssessIntegralDetailsActivity_.class);
            this.fragmentSupport = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Order of choice: support fragment, then framework fragment, then an activity
            // context; the support-fragment call passes no options bundle.
            if (fragmentSupport!= null) {
                fragmentSupport.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A plain context has no way to return a result, so the request code is
                        // dropped on this path.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        public IntentBuilder_ mUser(SecurityOfficerModel mUser) {
            // Stored under M_USER_EXTRA and read back with getSerializable, so the value must be a
            // SecurityOfficerModel.
            return super.extra(M_USER_EXTRA, mUser);
        }

        public IntentBuilder_ mAssessIntegral(AssessIntegralModel mAssessIntegral) {
            // The record is stored the same way; the detail screen reads its id, user, template,
            // score and start time after it is restored.
            return super.extra(M_ASSESS_INTEGRAL_EXTRA, mAssessIntegral);
        }

    }

}
