/*
 * Gives CommandDispatchApprovalFragment its status argument, view binding and a builder. The
 * builder stores mState in the arguments bundle, and onCreate reads it back before the base class
 * runs. onCreateView keeps the inflated root, and onViewCreated fires the notifier so
 * onViewChanged binds the refresh layout and the list and calls afterViews. onDestroyView drops
 * the root and both view fields.
 */
package com.security.guiyang.ui.online;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.security.guiyang.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CommandDispatchApprovalFragment_
    extends CommandDispatchApprovalFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Bundle key shared by the builder's mState setter and injectFragmentArguments_.
     */
    public final static String M_STATE_ARG = "mState";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The root is null before onCreateView and after onDestroyView, so lookups outside the
        // view's lifetime give null.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Falls back to inflating the layout when the base class returns no view.
            contentView_ = inflater.inflate(R.layout.fragment_command_dispatch_approval, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so the fragment holds no views between onDestroyView and the next onCreateView.
        contentView_ = null;
        mSwipeRefreshLayout = null;
        mRecyclerView = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Runs from onCreate before super.onCreate, so mState is set before any view is made and
        // before afterViews uses it.
        injectFragmentArguments_();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires after each view creation, so afterViews runs again whenever the fragment's view is
        // recreated.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static CommandDispatchApprovalFragment_ .FragmentBuilder_ builder() {
        return new CommandDispatchApprovalFragment_ .FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mSwipeRefreshLayout = ((SwipeRefreshLayout) hasViews.internalFindViewById(R.id.mSwipeRefreshLayout));
        mRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.mRecyclerView));
        afterViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_!= null) {
            if (args_.containsKey(M_STATE_ARG)) {
                // Without the key, mState keeps its default of 0.
                mState = args_.getInt(M_STATE_ARG);
            }
        }
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<CommandDispatchApprovalFragment_ .FragmentBuilder_, CommandDispatchApprovalFragment>
    {


        @Override
        public CommandDispatchApprovalFragment build() {
            CommandDispatchApprovalFragment_ fragment_ = new CommandDispatchApprovalFragment_();
            // The fragment receives the bundle the setters filled, so build should be called after
            // all setters.
            fragment_.setArguments(args);
            return fragment_;
        }

        public CommandDispatchApprovalFragment_ .FragmentBuilder_ mState(int mState) {
            args.putInt(M_STATE_ARG, mState);
            return this;
        }

    }

}
