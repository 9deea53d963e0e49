/*
 * Subclass that binds the views of MineSecurityActivity, fills its Status extra and builds launch
 * intents. init_ registers the activity with its own notifier and copies Status from the intent.
 * This happens before super.onCreate and before the layout is set, so afterViews already sees the
 * value. Setting the layout fires the notifier. onViewChanged then binds four views and the commit
 * click handler, and calls afterViews. The intent builder writes Status under the same key that
 * injectExtras_ reads back.
 */
package com.security.guiyang.ui.mine;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.security.guiyang.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MineSecurityActivity_
    extends MineSecurityActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * This key links the builder's Status method to injectExtras_, so both sides must use the same
     * string.
     */
    public final static String STATUS_EXTRA = "Status";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the notifier is restored. This triggers onViewChanged and then
        // afterViews, which reads Status and starts the request.
        setContentView(R.layout.activity_mine_my_security_card);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Extras are injected during init_, ahead of super.onCreate and the layout. The Status
        // value is therefore in place when afterViews checks it.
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

    public static MineSecurityActivity_.IntentBuilder_ intent(Context context) {
        return new MineSecurityActivity_.IntentBuilder_(context);
    }

    public static MineSecurityActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new MineSecurityActivity_.IntentBuilder_(fragment);
    }

    public static MineSecurityActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new MineSecurityActivity_.IntentBuilder_(supportFragment);
    }

    /**
     * All four view fields are bound before the click listener and afterViews, because afterViews
     * and showSecurityCer touch btnCommit, image, linearLayout and emptyText.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        image = ((ImageView) hasViews.internalFindViewById(R.id.image));
        btnCommit = ((Button) hasViews.internalFindViewById(R.id.btnCommit));
        linearLayout = ((FrameLayout) hasViews.internalFindViewById(R.id.linearLayout));
        emptyText = ((TextView) hasViews.internalFindViewById(R.id.emptyText));
        if (btnCommit!= null) {
            btnCommit.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MineSecurityActivity_.this.btnCommit();
                }

            }
            );
        }
        afterViews();
    }

    /**
     * If the extras are null or lack the key, Status keeps its field default of 0.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(STATUS_EXTRA)) {
                Status = extras_.getInt(STATUS_EXTRA);
            }
        }
    }

    /**
     * A new intent updates Status, but onViewChanged is not rerun. Button visibility already
     * decided by afterViews is therefore not recomputed here.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<MineSecurityActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, MineSecurityActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), MineSecurityActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), MineSecurityActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * The result is delivered to the support fragment first, then the platform fragment, then
         * an Activity context. A non-Activity context can only use a plain startActivity.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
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

        /**
         * Stores the int under STATUS_EXTRA and returns the builder for chaining. For example,
         * Status(1).start() yields Status 1 in the new activity.
         */
        public MineSecurityActivity_.IntentBuilder_ Status(int Status) {
            return super.extra(STATUS_EXTRA, Status);
        }

    }

}
