/*
 * Subclass of PermissionSettingsActivity that binds its two status TextViews, wires clicks on the
 * two row layouts and provides intent builders for starting it. onCreate swaps in this instance's
 * OnViewChangedNotifier while it registers and runs the base onCreate, restores the previous one,
 * then sets the layout. Each setContentView overload notifies the listener, and onViewChanged
 * binds the views and then calls afterViews. This all happens inside onCreate, so the colors set
 * in afterViews are ready before onResume uses them.
 */
package com.security.guiyang.ui.mine;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.security.guiyang.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PermissionSettingsActivity_
    extends PermissionSettingsActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // registerOnViewChangedListener in init_ adds to whichever notifier is current, so this
        // instance's notifier is put in place around init_ and super.onCreate and then the
        // previous one is restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout fires onViewChanged, which binds the views and runs afterViews before
        // onCreate returns.
        setContentView(R.layout.activity_permission_settings);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Gives the notifier view lookups in this activity's content.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Each overload notifies after the content changes, so the fields and listeners follow
     * whatever layout is now shown.
     */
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

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The TextViews are bound before afterViews and onResume, which call setText and
        // setTextColor on them.
        notifyText = ((TextView) hasViews.internalFindViewById(R.id.notifyText));
        startText = ((TextView) hasViews.internalFindViewById(R.id.startText));
        // The row layouts are kept only as locals: they are needed just to attach click listeners.
        View view_notifyLayout = hasViews.internalFindViewById(R.id.notifyLayout);
        View view_startLayout = hasViews.internalFindViewById(R.id.startLayout);
        // Each listener is attached only if its view exists in the layout; a missing row simply
        // gets no handler.
        if (view_notifyLayout!= null) {
            view_notifyLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    PermissionSettingsActivity_.this.notifyLayout();
                }
            });
        }
        if (view_startLayout!= null) {
            view_startLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    PermissionSettingsActivity_.this.startLayout();
                }
            });
        }
        // Runs last, after every field it may touch has been bound.
        afterViews();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        /**
         * A constructor sets at most one of these. startForResult checks the AndroidX fragment
         * first, then the framework fragment, then falls back to the context.
         */
        private android.app.Fragment fragment;
        private androidx.fragment.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, PermissionSettingsActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), PermissionSettingsActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), PermissionSettingsActivity_.class);
            fragmentSupport = fragment;
        }

        /**
         * The result goes to the fragment or activity that built the intent. With a plain
         * non-Activity context the activity is just started and requestCode is ignored.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport!= null) {
                fragmentSupport.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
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
