/*
 * Subclass of GovernmentMainFragment that binds its views and click handlers. onCreate swaps in
 * this instance's notifier and registers as its listener for the duration of the parent's
 * onCreate. onCreateView falls back to inflating the layout, and onViewCreated fires the notifier.
 * onViewChanged then finds the five entry layouts and the contacts view, wires each click to the
 * matching parent method, and calls afterViews last. onDestroyView clears the view fields, and the
 * nested builder creates the fragment with whatever arguments it holds.
 */
package com.security.guiyang.ui.government;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.security.guiyang.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GovernmentMainFragment_
        extends GovernmentMainFragment
        implements HasViews, OnViewChangedListener {

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped so the registration in init_ lands on this instance's notifier,
        // and the previous one is restored after the parent's onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Gives null while no view exists, so a lookup outside the view's lifetime finds nothing.
        return (contentView_ == null ? null : (T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Used when the parent's onCreateView returns null; attachToRoot is false because the
            // fragment manager attaches the view.
            contentView_ = inflater.inflate(R.layout.fragment_main_government, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fields are cleared so the destroyed hierarchy is not held, and the next
        // onViewChanged binds them again.
        contentView_ = null;
        securityCompanyQuery = null;
        securityOfficerQuery = null;
        assessIntegral = null;
        equipmentRatify = null;
        equipmentApply = null;
    }

    private void init_(Bundle savedInstanceState) {
        // No arguments are injected here, unlike EquipmentRatifyFragment_, since this fragment
        // declares no fragment arguments.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Firing the notifier here calls onViewChanged, which binds the views and ends in
        // afterViews.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        securityCompanyQuery = hasViews.internalFindViewById(R.id.securityCompanyQuery);
        securityOfficerQuery = hasViews.internalFindViewById(R.id.securityOfficerQuery);
        assessIntegral = hasViews.internalFindViewById(R.id.assessIntegral);
        equipmentRatify = hasViews.internalFindViewById(R.id.equipmentRatify);
        equipmentApply = hasViews.internalFindViewById(R.id.equipmentApply);
        // contactsText has no field in the parent, so it is found only here to attach its click
        // listener.
        View view_contactsText = hasViews.internalFindViewById(R.id.contactsText);
        // Each listener is attached only when its view was found in the inflated layout.
        if (securityCompanyQuery != null) {
            securityCompanyQuery.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    securityCompanyQuery();
                }
            });
        }
        if (securityOfficerQuery != null) {
            securityOfficerQuery.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    securityOfficerQuery();
                }
            });
        }
        if (assessIntegral != null) {
            assessIntegral.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    assessIntegral();
                }
            });
        }
        if (equipmentRatify != null) {
            equipmentRatify.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    equipmentRatify();
                }
            });
        }
        if (equipmentApply != null) {
            equipmentApply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    equipmentApply();
                }
            });
        }
        if (view_contactsText != null) {
            view_contactsText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    contactsText();
                }
            });
        }
        // Called after every field and listener is set, because afterViews changes the visibility
        // of these same fields.
        afterViews();
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, GovernmentMainFragment> {

        @Override
        public GovernmentMainFragment build() {
            GovernmentMainFragment_ fragment_ = new GovernmentMainFragment_();
            // The builder holds no setters of its own, so the arguments it attaches are just the
            // base builder's bundle.
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
