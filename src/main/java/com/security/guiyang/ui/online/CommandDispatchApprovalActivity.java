/*
 * Shows command dispatch approvals as three swipeable tabs, one list fragment per approval status,
 * and sets the toolbar title.
 */
package com.security.guiyang.ui.online;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.security.guiyang.R;
import com.security.guiyang.adapters.BaseFragmentPagerAdapter;
import com.security.guiyang.base.BaseActivity;
import com.security.guiyang.model.CommandDispatchModel;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_online_command_dispatch_approval)
public class CommandDispatchApprovalActivity extends BaseActivity {

    @ViewById
    TabLayout mTabLayout;

    @ViewById
    ViewPager mViewPager;

    @AfterViews
    public void afterViews() {
        setToolbarTitle(R.string.online_command_dispatch_approval);

        List<Fragment> fragments = new ArrayList<>();
        // Each fragment gets its status as a fragment argument. It sends that status with each
        // list request and uses it to key its cache.
        fragments.add(CommandDispatchApprovalFragment_.builder().mState(CommandDispatchModel.STATUS_AWAIT).build());
        fragments.add(CommandDispatchApprovalFragment_.builder().mState(CommandDispatchModel.STATUS_AGREE).build());
        fragments.add(CommandDispatchApprovalFragment_.builder().mState(CommandDispatchModel.STATUS_DECLINED).build());

        // Titles must stay in the same order as the fragments above, because the adapter pairs
        // them by position.
        List<String> titles = new ArrayList<>();
        titles.add(getString(R.string.command_dispatch_status_await));
        titles.add(getString(R.string.command_dispatch_status_agree));
        titles.add(getString(R.string.command_dispatch_status_declined));

        mViewPager.setAdapter(new BaseFragmentPagerAdapter(getSupportFragmentManager(), fragments, titles));
        // Tabs are filled from the pager adapter's page titles and stay in step with swiping.
        mTabLayout.setupWithViewPager(mViewPager);
    }

}
