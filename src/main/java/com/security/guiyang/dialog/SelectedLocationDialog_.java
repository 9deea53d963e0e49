/*
 * Subclass through which the dialog is built: builder() returns a FragmentBuilder_, and its build
 * creates a SelectedLocationDialog_ carrying the builder's args. It keeps the view returned by the
 * parent's onCreateView so that internalFindViewById can search it, and clears that view in
 * onDestroyView. After onViewCreated it notifies the listeners registered on its
 * OnViewChangedNotifier.
 */
package com.security.guiyang.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SelectedLocationDialog_
    extends SelectedLocationDialog
    implements HasViews
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // While init_ and super.onCreate run, this fragment's notifier is installed so that view
        // listeners registered during creation attach to it; the previous notifier is restored
        // afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        View view = contentView_;
        if (view == null) {
            // Returns null before onCreateView or after onDestroyView.
            return null;
        }
        // The cast is unchecked, so a wrong T shows up as a ClassCastException at the caller.
        return ((T) view.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static SelectedLocationDialog_.FragmentBuilder_ builder() {
        return new SelectedLocationDialog_.FragmentBuilder_();
    }

    private void init_(Bundle savedInstanceState) {
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<SelectedLocationDialog_.FragmentBuilder_, SelectedLocationDialog>
    {


        @Override
        public SelectedLocationDialog build() {
            SelectedLocationDialog_ fragment_ = new SelectedLocationDialog_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
