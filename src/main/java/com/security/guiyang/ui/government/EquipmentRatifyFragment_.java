/*
 * Subclass of EquipmentRatifyFragment that does its argument injection and view binding. onCreate
 * installs this instance's notifier, registers as its listener and copies processState out of the
 * arguments before the parent's onCreate runs. onCreateView inflates the layout if the parent
 * returns no view, and onViewCreated fires the notifier, so onViewChanged looks up both views and
 * then calls afterViews. onDestroyView drops the view references, and the nested builder is the
 * way callers put processState into the arguments.
 */
package com.security.guiyang.ui.government;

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

public final class EquipmentRatifyFragment_
        extends EquipmentRatifyFragment
        implements HasViews, OnViewChangedListener {

    /**
     * Bundle key shared by the builder's processState method and injectFragmentArguments_; both
     * must use it for the value to arrive.
     */
    public final static String PROCESS_STATE_ARG = "processState";
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in for init_, so that registerOnViewChangedListener attaches to
        // this instance's notifier, and the previous one is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView or after onDestroyView, so lookups made then find
        // nothing.
        return (contentView_ == null ? null : (T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            contentView_ = inflater.inflate(R.layout.fragment_equipment_ratify, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The destroyed hierarchy is no longer referenced; the next onViewChanged binds the fields
        // again.
        contentView_ = null;
        mSwipeRefreshLayout = null;
        mRecyclerView = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding happens here, after the view exists, so afterViews always sees a created
        // hierarchy.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mSwipeRefreshLayout = hasViews.internalFindViewById(R.id.mSwipeRefreshLayout);
        mRecyclerView = hasViews.internalFindViewById(R.id.mRecyclerView);
        // afterViews runs only after both fields are assigned, since initRecyclerView uses them at
        // once.
        afterViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        // With no arguments or no key, processState keeps its default of 0.
        if (args_ != null) {
            if (args_.containsKey(PROCESS_STATE_ARG)) {
                processState = args_.getInt(PROCESS_STATE_ARG);
            }
        }
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, EquipmentRatifyFragment> {

        @Override
        public EquipmentRatifyFragment build() {
            EquipmentRatifyFragment_ fragment_ = new EquipmentRatifyFragment_();
            // The arguments are attached before the fragment is returned, so
            // injectFragmentArguments_ can read them in onCreate.
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ processState(int processState) {
            args.putInt(PROCESS_STATE_ARG, processState);
            return this;
        }
    }
}
