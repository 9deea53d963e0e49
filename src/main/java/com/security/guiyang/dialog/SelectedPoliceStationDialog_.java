/*
 * Binds the dialog's views and runs its setup. onCreate swaps in this fragment's notifier so that
 * the static registerOnViewChangedListener call in init_ registers on it, then restores the
 * previous notifier. onViewCreated fires that notifier, and onViewChanged then looks up the four
 * @ViewById fields, wires the back image to baseBackImage and runs afterViews. onDestroyView
 * clears those fields again. builder() creates this subclass, so the binding takes place.
 */
package com.security.guiyang.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.security.guiyang.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SelectedPoliceStationDialog_
        extends SelectedPoliceStationDialog
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
                .replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }
    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null whenever no content view is held, that is, before onCreateView or after
        // onDestroyView.
        return (contentView_ == null)? null : (T) contentView_.findViewById(id);
    }
    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        // Falls back to inflating the dialog's layout when the superclass supplies no view.
        // attachToRoot is false because the fragment manager attaches the view itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.dialog_selected_police_station, container, false);
        }
        return contentView_;
    }
    @Override
    public void onDestroyView() {
        // Dropping these references lets the old view tree be released. Afterwards the base
        // class's showList finds mSwipeRefreshLayout null and skips it.
        super.onDestroyView();
        contentView_ = null;
        mToolbarTitleText = null;
        showPathText = null;
        mSwipeRefreshLayout = null;
        mRecyclerView = null;
    }
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }
    public static SelectedPoliceStationDialog_.FragmentBuilder_ builder() {
        return new SelectedPoliceStationDialog_.FragmentBuilder_();
    }
    @Override
    public void onViewChanged(HasViews hasViews) {
        mToolbarTitleText = (TextView) hasViews.internalFindViewById(R.id.mToolbarTitleText);
        showPathText = (TextView) hasViews.internalFindViewById(R.id.showPathText);
        mSwipeRefreshLayout = (SwipeRefreshLayout) hasViews.internalFindViewById(R.id.mSwipeRefreshLayout);
        mRecyclerView = (RecyclerView) hasViews.internalFindViewById(R.id.mRecyclerView);
        View view_baseBackImage = hasViews.internalFindViewById(R.id.baseBackImage);
        // If the back image is absent from the layout, no click handler is set.
        if (view_baseBackImage != null) {
            view_baseBackImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SelectedPoliceStationDialog_.this.baseBackImage();
                }
            });
        }
        // Runs after all four fields are bound, and again each time a new view is created.
        afterViews();
    }
    public static class FragmentBuilder_
            extends FragmentBuilder<SelectedPoliceStationDialog_.FragmentBuilder_, SelectedPoliceStationDialog> {

        @Override
        public SelectedPoliceStationDialog build() {
            SelectedPoliceStationDialog_ fragment_ = new SelectedPoliceStationDialog_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
