/*
 * Binds the tab layout and view pager of CommandDispatchApprovalActivity and provides a builder
 * for launching it. onCreate registers the activity with its own notifier and then sets the
 * layout. The notifier runs onViewChanged, which looks up both views and calls afterViews to fill
 * the tabs. IntentBuilder_ starts the activity from a support fragment, a platform fragment or a
 * context.
 */
package com.security.guiyang.ui.online;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.security.guiyang.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CommandDispatchApprovalActivity_
    extends CommandDispatchApprovalActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The per-instance notifier is current only while init_ and super.onCreate run. That way
        // the registration in init_ lands in this activity's notifier and not in a shared one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after super.onCreate fires the notifier, so afterViews runs before
        // onCreate returns.
        setContentView(R.layout.activity_online_command_dispatch_approval);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null when the id is not in the current content view.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // All three setContentView overloads notify, so any later call rebinds both views and
        // builds a fresh set of tab fragments through afterViews.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams p) {
        super.setContentView(view, p);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static CommandDispatchApprovalActivity_ .IntentBuilder_ intent(Context context) {
        return new CommandDispatchApprovalActivity_ .IntentBuilder_(context);
    }

    public static CommandDispatchApprovalActivity_ .IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new CommandDispatchApprovalActivity_ .IntentBuilder_(supportFragment);
    }

    public static CommandDispatchApprovalActivity_ .IntentBuilder_ intent(android.app.Fragment fragment) {
        return new CommandDispatchApprovalActivity_ .IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Both lookups must succeed, because afterViews uses the pager and the tab layout without
        // null checks.
        mTabLayout = ((TabLayout) hasViews.internalFindViewById(R.id.mTabLayout));
        mViewPager = ((ViewPager) hasViews.internalFindViewById(R.id.mViewPager));
        afterViews();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<CommandDispatchApprovalActivity_ .IntentBuilder_>
    {

        private androidx.fragment.app.Fragment fragment_;
        private android.app.Fragment fragment;

        public IntentBuilder_(Context context) {
            super(context, CommandDispatchApprovalActivity_ .class);
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            // Requires an attached fragment, because its activity is used as the context.
            super(fragment.getActivity(), CommandDispatchApprovalActivity_ .class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), CommandDispatchApprovalActivity_ .class);
            this.fragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Start path order: support fragment, then platform fragment, then Activity context,
            // then plain context. Only the last path ignores requestCode, because a non-Activity
            // context cannot get a result back.
            if (fragment_!= null) {
                fragment_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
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

    }

}
