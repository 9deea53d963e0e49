/*
 * Government-side home screen that shows one entry per feature, each visible only to certain
 * roles. After the views are bound it hides all five feature entries and then reveals each one by
 * comparing UserUtils.getRoleType() with the RoleType values. Each click handler starts the
 * matching activity, passing a page type or contacts type where one screen serves several
 * purposes.
 */
package com.security.guiyang.ui.government;

import android.view.View;
import android.widget.LinearLayout;

import com.security.guiyang.R;
import com.security.guiyang.base.BaseFragment;
import com.security.guiyang.utils.Constants;
import com.security.guiyang.utils.RoleType;
import com.security.guiyang.utils.UserUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * 政务端Fragment
 *
 */
@EFragment(R.layout.fragment_main_government)
public class GovernmentMainFragment extends BaseFragment {

    @ViewById
    LinearLayout securityCompanyQuery;

    @ViewById
    LinearLayout securityOfficerQuery;

    @ViewById
    LinearLayout assessIntegral;

    @ViewById
    LinearLayout equipmentRatify;

    @ViewById
    LinearLayout equipmentApply;

    @AfterViews
    public void afterViews() {
        setToolbarTitle(R.string.home_navigation_government);

        // Everything is hidden first, so only role-matched entries show. SUPER_ADMIN sees all
        // five, APP_POLICE only officer query, APP_COMPANY officer query and ratify, APP_SECURITY
        // only apply, and any other role none.
        securityCompanyQuery.setVisibility(View.GONE);
        securityOfficerQuery.setVisibility(View.GONE);
        assessIntegral.setVisibility(View.GONE);
        equipmentRatify.setVisibility(View.GONE);
        equipmentApply.setVisibility(View.GONE);
        //admin
        if (RoleType.SUPER_ADMIN == UserUtils.getRoleType()) {
            securityCompanyQuery.setVisibility(View.VISIBLE);
        }
        //admin、公安审批人员、派出所审批人员
        if (RoleType.SUPER_ADMIN == UserUtils.getRoleType() || RoleType.APP_POLICE == UserUtils.getRoleType() || RoleType.APP_COMPANY == UserUtils.getRoleType()) {
            securityOfficerQuery.setVisibility(View.VISIBLE);
        }

        //admin
        if (RoleType.SUPER_ADMIN == UserUtils.getRoleType()) {
            assessIntegral.setVisibility(View.VISIBLE);
        }

        //admin、公安审批人员
        if (RoleType.SUPER_ADMIN == UserUtils.getRoleType() || RoleType.APP_COMPANY == UserUtils.getRoleType()) {
            equipmentRatify.setVisibility(View.VISIBLE);
        }

        // admin、监管人员
        if (RoleType.SUPER_ADMIN == UserUtils.getRoleType() || RoleType.APP_SECURITY == UserUtils.getRoleType()) {
            equipmentApply.setVisibility(View.VISIBLE);
        }
    }

    @Click
    void securityCompanyQuery() {
        SecurityCompanyQueryActivity_.intent(this).start();
    }

    @Click
    void securityOfficerQuery() {
        SecurityOfficerQueryActivity_.intent(this).mPageType(Constants.PT_SECURITY_OFFICER).start();
    }

    /**
     * This opens the same activity as securityOfficerQuery, with page type PT_ASSESS_INTEGRAL
     * instead of PT_SECURITY_OFFICER.
     */
    @Click
    void assessIntegral() {
        SecurityOfficerQueryActivity_.intent(this).mPageType(Constants.PT_ASSESS_INTEGRAL).start();
    }

    @Click
    void equipmentRatify() {
        EquipmentRatifyActivity_.intent(this).start();
    }

    @Click
    void equipmentApply() {
        EquipmentApplyActivity_.intent(this).start();
    }

    /**
     * contactsText is not among the views hidden above, so its visibility comes from the layout
     * for every role.
     */
    @Click
    void contactsText() {
        // The contacts screen gets CONTACTS_TYPE_CONTACTS as its type.
        ContactsActivity_.intent(this).type(Constants.CONTACTS_TYPE_CONTACTS).start();
    }
}
