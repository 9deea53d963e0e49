/*
 * Drives the equipment-application screens against the seeded test server. A guard lists and opens
 * his applications and files a new one by picking equipment and dates, and a company admin
 * approves or declines on a tabbed screen. A click only records the intent of the next screen, so
 * the test starts each screen itself with that intent and hands results back with receiveResult.
 * The helpers find a screen's list by the shared id mRecyclerView and read its BaseQuickAdapter
 * data, so counts and row order follow the seed. Loads are asynchronous, so each check after a
 * fetch goes through await.
 */
package com.security.guiyang.ui.government;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.security.guiyang.AppTestCase;
import com.security.guiyang.R;
import com.security.guiyang.api.EquipmentApi;
import com.security.guiyang.model.EquipmentApplyRecordModel;
import com.security.guiyang.model.EquipmentModel;
import com.security.guiyang.net.RetrofitClient;
import com.security.guiyang.ui.MainActivity_;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import server.Rows;

import java.util.List;

public class EquipmentTest extends AppTestCase {

    @Test
    public void myApplicationsFromGovernmentTabOpenDetails() throws Exception {
        login(GUARD);
        Activity main = start(MainActivity_.class);
        main.findViewById(R.id.equipmentApply).performClick();
        Activity list = startNext(main);
        // The list loads asynchronously, so the test waits for the guard's two seeded applications
        // before reading any row.
        await(() -> data(list).size() == 2);
        assertEquals("申请装备：执法记录仪", text(row(list, 0), R.id.equipmentNameText));

        row(list, 0).performClick();
        Activity details = startNext(list);
        await(() -> "申请理由：数博会执勤取证".equals(text(details, R.id.applyReasonText)));
        assertEquals("申请天数：5天", text(details, R.id.daysText));
        // A guard viewing his own application gets no approve or decline controls.
        assertEquals(View.GONE, details.findViewById(R.id.approvalLayout).getVisibility());
    }

    @Test
    public void newApplicationWithSelectedEquipmentShowsInMyApplications() throws Exception {
        login(GUARD);
        Activity list = start(EquipmentApplyActivity_.class);
        await(() -> data(list).size() == 2);
        list.findViewById(R.id.applyNewEquipmentButton).performClick();
        // The click only records the started intent; reusing that intent as the request later lets
        // receiveResult match it.
        Intent applyRequest = shadowOf(list).getNextStartedActivityForResult().intent;
        Activity apply = start(EquipmentApplyNewActivity_.class, applyRequest);
        apply.findViewById(R.id.equipmentText).performClick();
        Intent selectRequest = shadowOf(apply).getNextStartedActivityForResult().intent;
        Activity select = start(EquipmentApplySelectActivity_.class, selectRequest);
        // the company's repertory: 对讲机, 防暴盾牌, 防刺背心, 执法记录仪
        await(() -> data(select).size() == 4);
        row(select, 2).performClick();
        // Tapping a row puts the chosen EquipmentModel in the result under "equipment", which the
        // form then shows.
        assertEquals("防刺背心", ((EquipmentModel) shadowOf(select).getResultIntent().getSerializableExtra("equipment")).name);
        returnResult(select, apply, selectRequest);
        assertEquals("防刺背心", text(apply, R.id.equipmentText));

        ((EditText) apply.findViewById(R.id.countEdit)).setText("3");
        // Months count from 0, so month 2 picks 2025-03-20 as the use date.
        pickDate(apply, R.id.applyUseTimeText, 2025, 2, 20);
        // Accepting the offered return date gives 2025-3-27, seven days after the use date, and
        // the submitted record's applyDays is 27 − 20 = 7.
        pickDate(apply, R.id.giveBackTimeText, -1, 0, 0);
        assertEquals("2025-3-27", text(apply, R.id.giveBackTimeText));
        ((EditText) apply.findViewById(R.id.reasonEdit)).setText("观山湖夜巡");
        apply.findViewById(R.id.submitButton).performClick();
        // Submitting posts to the server first; the form finishes only once that succeeds.
        await(apply::isFinishing);
        assertEquals("提交成功", lastToast());
        assertEquals(Integer.valueOf(7), ((EquipmentApplyRecordModel) shadowOf(apply).getResultIntent().getSerializableExtra("mApplyRecord")).applyDays);

        // Handing the form's result to the list makes it reload, with the new record first among
        // three.
        returnResult(apply, list, applyRequest);
        await(() -> data(list).size() == 3);
        assertEquals("申请装备：防刺背心", text(row(list, 0), R.id.equipmentNameText));
    }

    @Test
    public void ratifyMovesApplicationBetweenTabs() throws Exception {
        Activity ratify = ratify();
        row(tab(ratify, 0), 0).performClick();
        Activity details = startNext(ratify);
        await(() -> "申请理由：数博会执勤取证".equals(text(details, R.id.applyReasonText)));
        // The admin opening an awaiting record gets the approval controls, unlike the guard.
        assertEquals(View.VISIBLE, details.findViewById(R.id.approvalLayout).getVisibility());

        details.findViewById(R.id.declineText).performClick();
        await(() -> "已驳回".equals(text(details, R.id.statusText)));
        assertEquals("审批人：张伟", text(details, R.id.checkUserText));
        assertEquals(View.GONE, details.findViewById(R.id.approvalLayout).getVisibility());
        // Declining also drops the record from the awaiting tab, which goes from two rows to one.
        await(() -> data(tab(ratify, 0)).size() == 1);
        ((ViewPager) ratify.findViewById(R.id.mViewPager)).setCurrentItem(2, false);
        // A tab's view is null until the pager has built it, so the null check must come before
        // reading its data.
        await(() -> tab(ratify, 2) != null && data(tab(ratify, 2)).size() == 2);
        // The just-declined record 4 comes first on this tab.
        assertEquals(Long.valueOf(4), ((EquipmentApplyRecordModel) data(tab(ratify, 2)).get(0)).id);
    }

    @Test
    public void inlineApprovalNeedsStockAndMovesTheRecord() throws Exception {
        Activity ratify = ratify();
        // record 4 asks for a body camera, of which the company has none left
        row(tab(ratify, 0), 0).findViewById(R.id.agreeText).performClick();
        await(() -> "库存不足".equals(lastToast()));
        // A refused approval leaves the awaiting tab unchanged.
        assertEquals(2, data(tab(ratify, 0)).size());

        // Record 1 can be approved, so it leaves the awaiting tab and joins the agreed one.
        row(tab(ratify, 0), 1).findViewById(R.id.agreeText).performClick();
        await(() -> data(tab(ratify, 0)).size() == 1 && data(tab(ratify, 1)).size() == 2);
        // newest first: the seed's agreed record 2, then record 1
        assertEquals("已同意", text(row(tab(ratify, 1), 1), R.id.statusText));
        assertEquals(Long.valueOf(1), ((EquipmentApplyRecordModel) data(tab(ratify, 1)).get(1)).id);
    }

    @Test
    public void myApplicationsPageAndReloadFromTheTopAfterAnAdd() {
        login(GUARD);
        // Ten applications are added straight through the API, so the guard has twelve: two seeded
        // plus ten.
        for (int i = 0; i < 10; i++) add("巡逻" + i);
        Activity list = start(EquipmentApplyActivity_.class);
        // The first page holds ten records.
        await(() -> data(list).size() == 10);
        row(list, 10); // scrolled to the load-more row
        // Showing the load-more row fetches the next page, bringing in the last two.
        await(() -> data(list).size() == 12);

        list.findViewById(R.id.applyNewEquipmentButton).performClick();
        Intent request = shadowOf(list).getNextStartedActivityForResult().intent;
        // The record is added through the API, as the form would add it, and returned as the
        // form's result.
        EquipmentApplyRecordModel added = add("夜间巡逻");
        shadowOf(list).receiveResult(request, Activity.RESULT_OK, new Intent(request).putExtra("mApplyRecord", added));
        // page 0 again, with the new record on top, then the rest on load-more: 13 records, none twice
        await(() -> ((EquipmentApplyRecordModel) data(list).get(0)).id.equals(added.id) && data(list).size() == 13);
        // Counting distinct ids proves that the reload repeated no record.
        assertEquals(13, data(list).stream().map(r -> ((EquipmentApplyRecordModel) r).id).distinct().count());
    }

    @Test
    public void newApplicationChecksItsFieldsInOrder() {
        login(GUARD);
        Activity apply = start(EquipmentApplyNewActivity_.class);
        apply.findViewById(R.id.equipmentText).performClick();
        // The same request intent is used for both the cancelled and the accepted result.
        Intent select = shadowOf(apply).getNextStartedActivityForResult().intent;
        // a cancelled selection keeps the form as it was
        shadowOf(apply).receiveResult(select, Activity.RESULT_CANCELED, null);
        apply.findViewById(R.id.submitButton).performClick();
        assertEquals("请选择装备", lastToast());

        // The request intent itself carries the chosen equipment back as the result.
        shadowOf(apply).receiveResult(select, Activity.RESULT_OK, select.putExtra("equipment", radio()));
        apply.findViewById(R.id.submitButton).performClick();
        assertEquals("请输入申请数量", lastToast());
        ((EditText) apply.findViewById(R.id.countEdit)).setText("1");
        apply.findViewById(R.id.submitButton).performClick();
        assertEquals("请选择领用时间", lastToast());
        pickDate(apply, R.id.applyUseTimeText, 2025, 3, 1);
        apply.findViewById(R.id.submitButton).performClick();
        assertEquals("请选择归还时间", lastToast());
        pickDate(apply, R.id.giveBackTimeText, 2025, 3, 3);
        apply.findViewById(R.id.submitButton).performClick();
        assertEquals("请输入申请理由", lastToast());
        // Because the form failed its checks, it stays open.
        assertFalse(apply.isFinishing());
    }

    @Test
    public void emptyListsShowTheEmptyView() {
        // the self-hired guard's company keeps no equipment, and he has applied for none
        login("13800000008");
        // The same empty-state check runs on both the application list and the equipment picker.
        for (Activity a : new Activity[]{start(EquipmentApplyActivity_.class), start(EquipmentApplySelectActivity_.class)}) {
            // An empty list cannot be awaited by size, so the test waits for the refresh to end
            // instead.
            await(() -> !((SwipeRefreshLayout) a.findViewById(R.id.mSwipeRefreshLayout)).isRefreshing());
            assertTrue(data(a).isEmpty() && showsText(list(a), "暂无数据"));
        }
    }

    @Test
    public void failedPagesAreAskedAgain() throws Exception {
        // Copying rows gives more than one page, so the loader must fetch a second page.
        Rows.copy(server, "applyRecords", 1, 9); // the guard's applications and the company's awaiting ones: 11
        login(GUARD);
        // The argument 11 is the total expected once the failed page has been asked for again.
        loadMoreAfterOutage(list(start(EquipmentApplyActivity_.class)), 11);

        login(COMPANY);
        Activity ratify = start(EquipmentRatifyActivity_.class);
        loadMoreAfterOutage(list(tab(ratify, 0)), 11);
    }

    /** The company admin's approval screen, its awaiting and agreed tabs loaded. */
    private static Activity ratify() {
        login(COMPANY);
        Activity ratify = start(EquipmentRatifyActivity_.class);
        // awaiting: the records 4 and 1 of the company's guard; the other company's record 5 is not shown
        await(() -> data(tab(ratify, 0)).size() == 2 && data(tab(ratify, 1)).size() == 1);
        return ratify;
    }

    private static void returnResult(Activity from, Activity to, Intent request) {
        // Forwards the finished screen's result code and intent to the screen that is waiting for
        // them.
        shadowOf(to).receiveResult(request, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    private static EquipmentApplyRecordModel add(String reason) {
        EquipmentApplyRecordModel record = new EquipmentApplyRecordModel();
        record.equipment = radio();
        record.applyReason = reason;
        // Blocks until the server answers, then returns the saved record with its server-given id.
        return RetrofitClient.create(EquipmentApi.class).add(RetrofitClient.createJsonBody(record)).blockingFirst().data;
    }

    /**
     * Equipment id 1 with this name is the first item of the company's repertory.
     */
    private static EquipmentModel radio() {
        EquipmentModel radio = new EquipmentModel();
        radio.id = 1L;
        radio.name = "对讲机";
        return radio;
    }

    /** Confirms the view's date picker on the date (month from 0), or on the one it offers when year is -1. */
    private static void pickDate(Activity activity, int viewId, int year, int month, int day) {
        activity.findViewById(viewId).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Without updateDate, the dialog keeps the date it preset.
        if (year != -1) dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the looper lets the date listener update the field's text before any assertion
        // reads it.
        ShadowLooper.idleMainLooper();
    }

    /** The view of the approval screen's tab, null until the pager has made it. */
    private static View tab(Activity ratify, int i) {
        // getItem returns the tab's fragment, whose getView stays null until the pager has created
        // it.
        return ((FragmentPagerAdapter) ((ViewPager) ratify.findViewById(R.id.mViewPager)).getAdapter()).getItem(i).getView();
    }

    private static RecyclerView list(Object in) {
        // Takes either an activity or a view, such as a tab's root, and searches that view tree
        // for the list.
        return (in instanceof Activity ? ((Activity) in).getWindow().getDecorView() : (View) in).findViewById(R.id.mRecyclerView);
    }

    private static List<?> data(Object in) {
        // Assumes the list's adapter is a BaseQuickAdapter, as it is on every screen these tests
        // use.
        return ((BaseQuickAdapter<?, ?>) list(in).getAdapter()).getData();
    }

    private static View row(Object in, int position) {
        return row(list(in), position);
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }
}
