/*
 * Shows equipment approval requests in three tabs, one EquipmentRatifyFragment_ per process state:
 * awaiting approval, agreed and declined. afterViews builds the fragments and their titles, hands
 * them to a pager adapter and links the tab bar to the pager.
 */
package com.security.guiyang.ui.government;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.security.guiyang.R;
import com.security.guiyang.adapters.BaseFragmentPagerAdapter;
import com.security.guiyang.base.BaseActivity;
import com.security.guiyang.model.EquipmentApplyRecordModel;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 装备审批：待审批、已同意、已拒绝 三个标签页
 */
@EActivity(R.layout.activity_government_equipment_ratify)
public class EquipmentRatifyActivity extends BaseActivity {

    @ViewById
    TabLayout mTabLayout;

    @ViewById
    ViewPager mViewPager;

    @AfterViews
    public void afterViews() {
        setToolbarTitle(R.string.government_main_equipment_ratify);

        // One tab per process state; the titles keep the same order.
        List<Fragment> fragments = new ArrayList<>();
        // The three fragments differ only in the processState argument set through the builder.
        fragments.add(EquipmentRatifyFragment_.builder().processState(EquipmentApplyRecordModel.STATUS_AWAIT_APPROVAL).build());
        fragments.add(EquipmentRatifyFragment_.builder().processState(EquipmentApplyRecordModel.STATUS_AGREED).build());
        fragments.add(EquipmentRatifyFragment_.builder().processState(EquipmentApplyRecordModel.STATUS_DECLINE).build());

        List<String> titles = new ArrayList<>();
        titles.add(getString(R.string.command_dispatch_status_await));
        titles.add(getString(R.string.command_dispatch_status_agree));
        titles.add(getString(R.string.command_dispatch_status_declined));

        // The support fragment manager is used because the pages are androidx Fragments.
        mViewPager.setAdapter(new BaseFragmentPagerAdapter(getSupportFragmentManager(), fragments, titles));
        // Linking after setAdapter lets the tab bar create one tab per adapter page.
        mTabLayout.setupWithViewPager(mViewPager);
    }

}
