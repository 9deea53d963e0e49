/*
 * Subclass of SecurityStudyActivity that binds the frame, the button and the clickable layout to
 * the parent's fields. It routes their clicks to btnCommit and relativeLayout and then runs
 * afterViews. In onCreate it installs its own OnViewChangedNotifier, registers itself, calls the
 * parent and restores the previous notifier. Its setContentView call then notifies this activity
 * and triggers onViewChanged. The nested IntentBuilder_ builds an intent for this class and starts
 * it from a context, a platform fragment or a support fragment, which is how the parent restarts
 * itself after each logged study.
 */
package com.security.guiyang.ui.online;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;

import com.security.guiyang.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SecurityStudyActivity_ extends SecurityStudyActivity
  implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this activity's notifier makes init_ register with it instead of with the
        // notifier that was current.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // The previous notifier comes back before the layout is set, so only this activity's own
        // notifier fires below.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout fires notifyViewChanged, so the views are bound and afterViews, with
        // its network request, starts inside onCreate.
        setContentView(R.layout.activity_online_security_study);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // View lookup that onViewChanged uses through the HasViews interface.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView overload notifies, so replacing the layout rebinds the fields and
        // runs afterViews again.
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

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields are looked up by ids matching their names; a missing id leaves the field null.
        fragment = ((FrameLayout) hasViews.internalFindViewById(R.id.fragment));
        relativeLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.relativeLayout));
        btnCommit = ((Button) hasViews.internalFindViewById(R.id.btnCommit));
        // Null checks let a layout without the button or the layout area skip that listener.
        if (btnCommit!= null) {
            btnCommit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SecurityStudyActivity_.this.btnCommit();
                }
            });
        }
        if (relativeLayout!= null) {
            relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SecurityStudyActivity_.this.relativeLayout();
                }
            });
        }
        // Called last so the fields the parent's afterViews uses are already bound.
        afterViews();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        /**
         * Holds the platform fragment the builder was made from, if any, so a result goes back to
         * it.
         */
        private android.app.Fragment fragment;
        /**
         * Holds the support fragment the builder was made from, if any; it takes precedence in
         * startForResult.
         */
        private androidx.fragment.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, SecurityStudyActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // The context comes from the fragment's activity, so the fragment must be attached
            // when the builder is made.
            super(fragment.getActivity(), SecurityStudyActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), SecurityStudyActivity_.class);
            fragmentSupport = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The checks run in a fixed order: support fragment, then platform fragment, then an
            // activity context. The support fragment call passes no options bundle.
            if (fragmentSupport!= null) {
                fragmentSupport.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an activity cannot receive a result, so the
                        // activity is only started with the options.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
