/*
 * Fragment subclass that binds the views of MineMainFragment and builds instances of it. onCreate
 * registers the fragment with its own notifier. onCreateView keeps the root view. onViewCreated
 * fires the notifier, and onViewChanged then looks up seven view fields and six click targets.
 * After that it calls afterViews. onDestroyView drops the root and every bound view field, and the
 * next onViewCreated binds them again.
 */
package com.security.guiyang.ui.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.security.guiyang.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MineMainFragment_
    extends MineMainFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds the root view from onCreateView until onDestroyView, and all id lookups go through it.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This fragment's notifier is swapped in so init_'s registration lands on it. The previous
        // notifier is restored once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Outside the window between onCreateView and onDestroyView this returns null, so view
        // lookups made then find nothing.
        return ((contentView_ == null)?null:((T) contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass gets the first chance to supply the view. Only if it returns null is the
        // layout inflated, with attachToRoot false because the fragment manager adds the view to
        // the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_main_mine, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // The root and the view fields are cleared after the view is torn down. They stay null
        // until the next onViewCreated binds the new view.
        super.onDestroyView();
        contentView_ = null;
        userNameText = null;
        dutyText = null;
        belongCompanyText = null;
        telephoneText = null;
        permissionSettingsText = null;
        versionText = null;
        userIconImage = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * onViewCreated runs after onCreateView has stored contentView_, so onViewChanged's lookups
     * succeed.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static MineMainFragment_.FragmentBuilder_ builder() {
        return new MineMainFragment_.FragmentBuilder_();
    }

    /**
     * The fields are bound before the listeners and afterViews. onResume runs later in the
     * lifecycle, so showMyInformation also sees bound views.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        userNameText = ((TextView) hasViews.internalFindViewById(R.id.userNameText));
        dutyText = ((TextView) hasViews.internalFindViewById(R.id.dutyText));
        belongCompanyText = ((TextView) hasViews.internalFindViewById(R.id.belongCompanyText));
        telephoneText = ((TextView) hasViews.internalFindViewById(R.id.telephoneText));
        permissionSettingsText = ((TextView) hasViews.internalFindViewById(R.id.permissionSettingsText));
        versionText = ((TextView) hasViews.internalFindViewById(R.id.versionText));
        userIconImage = ((ImageView) hasViews.internalFindViewById(R.id.userIconImage));
        View view_myInformationText = hasViews.internalFindViewById(R.id.myInformationText);
        View view_changePasswordText = hasViews.internalFindViewById(R.id.changePasswordText);
        View view_permissionSettingsLayout = hasViews.internalFindViewById(R.id.permissionSettingsLayout);
        View view_permissionSecurityLayout = hasViews.internalFindViewById(R.id.permissionSecurityLayout);
        View view_versionLayout = hasViews.internalFindViewById(R.id.versionLayout);
        View view_logoutText = hasViews.internalFindViewById(R.id.logoutText);
        // Each click target is optional: a missing id just leaves that tap unhandled.
        if (view_myInformationText!= null) {
            view_myInformationText.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MineMainFragment_.this.myInformationText();
                }

            }
            );
        }
        if (view_changePasswordText!= null) {
            view_changePasswordText.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MineMainFragment_.this.changePasswordText();
                }

            }
            );
        }
        if (view_permissionSettingsLayout!= null) {
            view_permissionSettingsLayout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MineMainFragment_.this.permissionSettingsLayout();
                }

            }
            );
        }
        if (view_permissionSecurityLayout!= null) {
            view_permissionSecurityLayout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MineMainFragment_.this.permissionSecurityLayout();
                }

            }
            );
        }
        if (view_versionLayout!= null) {
            view_versionLayout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MineMainFragment_.this.versionLayout();
                }

            }
            );
        }
        if (view_logoutText!= null) {
            view_logoutText.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MineMainFragment_.this.logoutText();
                }

            }
            );
        }
        // afterViews runs once per view creation, after every field and listener is in place.
        afterViews();
    }

    /**
     * Creates MineMainFragment_ instances carrying the arguments collected by the FragmentBuilder
     * base.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<MineMainFragment_.FragmentBuilder_ , MineMainFragment>
    {


        @Override
        public MineMainFragment build() {
            MineMainFragment_ fragment_ = new MineMainFragment_();
            // The arguments are attached before the fragment is returned, so they are available
            // from its first lifecycle callback.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
