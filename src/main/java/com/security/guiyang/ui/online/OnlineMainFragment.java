/*
 * Builds the duty-online home page. Once the views are bound, it reads the current user's role and
 * hides the entry rows that role may not use. Each entry's click handler then opens its own
 * screen. The attendance report and attendance statistics entries open the same query screen, told
 * apart by a page-type extra.
 */
package com.security.guiyang.ui.online;

import android.view.View;
import android.widget.TextView;

import com.security.guiyang.R;
import com.security.guiyang.base.BaseFragment;
import com.security.guiyang.ui.government.SecurityOfficerQueryActivity_;
import com.security.guiyang.utils.Constants;
import com.security.guiyang.utils.RoleType;
import com.security.guiyang.utils.UserUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * 执勤在线Fragment
 */
@EFragment(R.layout.fragment_main_online)
public class OnlineMainFragment extends BaseFragment {

    /**
     * OnlineMainFragment_ binds these in onViewChanged and nulls them in onDestroyView, so they
     * are valid only while the view exists. securityCard has no field because its visibility is
     * never changed in code.
     */
    @ViewById
    TextView attendanceSignIn, commandDispatch, securityInfoReport, commandDispatchApproval,
            securityInfoQuery, attendanceReport, attendanceStatistics, helpPoliceInfoQuery, patrolArea;

    /**
     * Entries are shown per role. The temporary security card entry is shown to everyone.
     */
    @AfterViews
    public void afterViews() {
        setToolbarTitle(R.string.home_navigation_online);

        // SUPER_ADMIN is in both groups, so it sees every entry. A role in neither group loses
        // every entry set below and keeps only what the layout gives the card.
        int role = UserUtils.getRoleType();
        // admin、保安公司保安、自聘保安
        boolean security = RoleType.SUPER_ADMIN == role || RoleType.APP_SECURITY == role || RoleType.APP_SELFC_SECURITY == role;
        // admin、企事业单位、网警
        boolean supervise = RoleType.SUPER_ADMIN == role || RoleType.APP_COMPANY == role || RoleType.APP_POLICE == role;

        // GONE rather than INVISIBLE, so hidden entries leave no empty gap in the layout.
        attendanceSignIn.setVisibility(security ? View.VISIBLE : View.GONE);
        commandDispatch.setVisibility(security ? View.VISIBLE : View.GONE);
        securityInfoReport.setVisibility(security ? View.VISIBLE : View.GONE);
        commandDispatchApproval.setVisibility(supervise ? View.VISIBLE : View.GONE);
        securityInfoQuery.setVisibility(supervise ? View.VISIBLE : View.GONE);
        attendanceReport.setVisibility(supervise ? View.VISIBLE : View.GONE);
        attendanceStatistics.setVisibility(supervise ? View.VISIBLE : View.GONE);
        // 游客之外
        helpPoliceInfoQuery.setVisibility(security || supervise ? View.VISIBLE : View.GONE);
        patrolArea.setVisibility(security || supervise ? View.VISIBLE : View.GONE);
    }

    @Click
    void attendanceSignIn() {
        AttendanceSignInActivity_.intent(this).start();
    }

    @Click
    void commandDispatch() {
        CommandDispatchActivity_.intent(this).start();
    }

    @Click
    void securityInfoReport() {
        SecurityInfoReportActivity_.intent(this).start();
    }

    @Click
    void commandDispatchApproval() {
        CommandDispatchApprovalActivity_.intent(this).start();
    }

    @Click
    void securityInfoQuery() {
        SecurityInfoReportQueryActivity_.intent(this).start();
    }

    @Click
    void attendanceReport() {
        // This opens the same screen as attendanceStatistics; the mPageType extra is what tells
        // the two entries apart there.
        SecurityOfficerQueryActivity_.intent(this).mPageType(Constants.PT_ATTENDANCE_REPORT).start();
    }

    @Click
    void attendanceStatistics() {
        SecurityOfficerQueryActivity_.intent(this).mPageType(Constants.PT_ATTENDANCE_STATISTICS).start();
    }

    @Click
    void helpPoliceInfoQuery() {
        HelpPoliceInfoQueryActivity_.intent(this).start();
    }

    @Click
    void patrolArea() {
        PatrolAreaListActivity_.intent(this).start();
    }

    @Click
    void securityCard() {
        SecurityStudyActivity_.intent(this).start();
    }
}
