/*
 * Tests the command dispatch flow. A guard applies, recalls, or files an urgent dispatch with a
 * report. A company admin or the police approve or decline on a screen with one tab per state. The
 * applicant of an agreed dispatch picks officers on a map and starts a group chat or call. The
 * account constants name seeded guards whose last dispatch differs, so open() lands on a different
 * screen for each. settle() waits for loading dialogs after each action that sends a request, and
 * the approval activity's controller is kept in a field so @After can tear it down.
 */
package com.security.guiyang.ui.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.security.guiyang.AppTestCase;
import com.security.guiyang.R;
import com.security.guiyang.api.CommandDispatchApi;
import com.security.guiyang.api.IMApi;
import com.security.guiyang.event.CommandDispatchApprovalEvent;
import com.security.guiyang.model.CommandDispatchModel;
import com.security.guiyang.model.IMGroupModel;
import com.security.guiyang.model.UserModel;
import com.security.guiyang.net.RetrofitClient;
import com.security.guiyang.utils.TimeUtils;
import com.security.guiyang.view.LoadingDialog;

import io.rong.callkit.RongCallKit;
import io.rong.imlib.model.Conversation;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class CommandDispatchTest extends AppTestCase {

    /** Guards by their last dispatch (seed): none, agreed (3 people), declined, urgent awaiting; GUARD's awaits. */
    private static final String FREE = "13800000007", AGREED = "13800000004", DECLINED = "13800000005", URGENT = "13800000006";

    private static CommandDispatchApi api() {
        return RetrofitClient.create(CommandDispatchApi.class);
    }

    /** Waits until no request of the screen is loading. */
    private static void settle() {
        // Every shown dialog is checked, not only the latest, since a loading dialog may sit under
        // another one.
        await(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof LoadingDialog && d.isShowing()));
    }

    private static CommandDispatchActivity open() {
        CommandDispatchActivity a = start(CommandDispatchActivity_.class);
        settle();
        return a;
    }

    /**
     * The month is zero-based as in DatePickerDialog; idling the main looper runs the date
     * callback that writes the field.
     */
    private static void pickDate(TextView field, int year, int month, int day) {
        field.performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static List<?> data(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    private static String repeat(int n) {
        // Fills n zero chars and replaces each with the same character, giving a string of exactly
        // n characters, such as 200 for the report minimum.
        return new String(new char[n]).replace('\0', '报');
    }

    @Test
    public void guardAppliesAndTheApplicationAwaitsApproval() {
        login(FREE);
        CommandDispatchActivity a = open();
        // Month 0 is January, so the application runs from the 10th to the 12th.
        pickDate(a.startTimeText, 2030, 0, 10);
        pickDate(a.endTimeText, 2030, 0, 12);
        a.descriptionEdit.setText("观山湖公园音乐节现场秩序维护");
        a.applyPeopleNumEdit.setText("3");
        a.confirmButton.performClick();
        await(a::isFinishing);
        assertEquals("提交成功", lastToast());

        CommandDispatchModel saved = api().getLastByUserId().blockingFirst().data;
        // A normal application is saved with status 1 and type 1; the urgent one further down is
        // saved with type 2.
        assertEquals(1, (int) saved.status);
        assertEquals(1, (int) saved.type);
        assertEquals(3, (int) saved.applyPeopleNum);
        // The end date is stored as the last second of the chosen day: picking the 12th gives
        // 23:59:59 on that day.
        assertEquals("2030-01-12 23:59:59", TimeUtils.millisecond2String(saved.endTime, "yyyy-MM-dd HH:mm:ss"));
        // Reopening reads the awaiting application back into a read-only form.
        CommandDispatchActivity b = open();
        assertEquals("待审批", b.confirmButton.getText().toString());
        assertFalse(b.confirmButton.isEnabled());
        assertEquals("2030-01-10", b.startTimeText.getText().toString());
        assertEquals("观山湖公园音乐节现场秩序维护", b.descriptionEdit.getText().toString());
    }

    @Test
    public void guardRecallsAwaitingApplication() {
        login(GUARD);
        CommandDispatchActivity a = open();
        assertEquals("数博会期间会展中心周边加强巡逻", a.descriptionEdit.getText().toString());
        a.recallApplyText.performClick();
        settle();
        // The recall leaves the dispatch with status 5 and resets the form for a new application.
        assertEquals(5, (int) api().getLastByUserId().blockingFirst().data.status);
        assertEquals(View.GONE, a.recallApplyText.getVisibility());
        assertTrue(a.confirmButton.isEnabled());
        assertEquals("", a.descriptionEdit.getText().toString());
    }

    @Test
    public void urgentDispatchWithReportOpensTheDispatchMap() throws Exception {
        login(FREE);
        CommandDispatchActivity a = open();
        // The urgent button finishes the normal screen and opens the urgent one.
        a.urgentDispatchButton.performClick();
        assertTrue(a.isFinishing());
        CommandDispatchUrgentActivity u = (CommandDispatchUrgentActivity) startNext(a);
        pickDate(u.startTimeText, 2030, 0, 10);
        pickDate(u.endTimeText, 2030, 0, 10);
        u.descriptionEdit.setText("北站广场突发人员聚集");
        u.applyPeopleNumEdit.setText("2");
        // The first submit sends the application itself; the application fields then lock and the
        // report field opens.
        u.submitReportButton.performClick();
        settle();
        assertEquals("提交成功", lastToast());
        assertFalse(u.descriptionEdit.isEnabled());
        assertTrue(u.applicationReportEdit.isEnabled());

        // Exactly 200 characters, the smallest report accepted.
        u.applicationReportEdit.setText(repeat(200));
        u.submitReportButton.performClick();
        settle();
        assertFalse(u.applicationReportEdit.isEnabled());
        CommandDispatchModel saved = api().getLastByUserId().blockingFirst().data;
        assertEquals(2, (int) saved.type);
        assertEquals(repeat(200), saved.report);

        u.toCommandButton.performClick();
        // The map screen receives the same dispatch that was just saved.
        CommandDispatchDetailsActivity d = (CommandDispatchDetailsActivity) startNext(u);
        assertEquals(saved.id, d.mCommandDispatch.id);
    }

    @Test
    public void inputChecksShowTheirHints() throws Exception {
        login(FREE);
        CommandDispatchActivity a = open();
        // Checks run in a fixed order: start time, end time, reason, then number of people, each
        // with its own toast.
        a.confirmButton.performClick();
        assertEquals("请选择开始时间", lastToast());
        pickDate(a.startTimeText, 2030, 0, 10);
        a.confirmButton.performClick();
        assertEquals("请选择结束时间", lastToast());
        pickDate(a.endTimeText, 2030, 0, 11);
        a.confirmButton.performClick();
        assertEquals("请输入申请事由", lastToast());
        a.descriptionEdit.setText("事由");
        a.confirmButton.performClick();
        assertEquals("请输入申请人数", lastToast());
        // None of the rejected submits reached the server.
        assertNull(api().getLastByUserId().blockingFirst().data);

        CommandDispatchUrgentActivity blank = start(CommandDispatchUrgentActivity_.class);
        // On an urgent screen with no dispatch, going to the map first asks for a start time.
        blank.toCommandButton.performClick();
        assertEquals("请选择开始时间", lastToast());

        // a report on an urgent dispatch needs 200 characters; the count follows the typing
        JsonObject urgent = new JsonObject();
        // Created through the API with type 2, so the next open() redirects to the urgent screen.
        urgent.addProperty("type", 2);
        urgent.addProperty("applyReason", "北站广场突发人员聚集");
        api().add(RetrofitClient.createJsonBody(urgent)).blockingFirst();
        CommandDispatchActivity b = open();
        CommandDispatchUrgentActivity u = (CommandDispatchUrgentActivity) startNext(b);
        u.applicationReportEdit.setText(repeat(199));
        // The counter follows the text: 199 characters, with the minimum of 200 shown beside it.
        assertEquals("已输入199字（不少于200字）", u.wordCountText.getText().toString());
        u.submitReportButton.performClick();
        assertEquals("报告不能少于200字", lastToast());
        // The short report was refused before any request, so the server has none.
        assertNull(api().getLastByUserId().blockingFirst().data.report);
    }

    @Test
    public void screenOpenedFollowsStatusOfLastDispatch() throws Exception {
        login(GUARD); // awaiting: read-only with recall
        CommandDispatchActivity awaiting = open();
        assertFalse(awaiting.descriptionEdit.isEnabled());
        assertEquals(View.VISIBLE, awaiting.recallApplyText.getVisibility());

        login(AGREED); // agreed: the dispatch map
        CommandDispatchActivity agreed = open();
        assertTrue(agreed.isFinishing());
        // The agreed account's seeded dispatch has id 2.
        assertEquals(2L, (long) ((CommandDispatchDetailsActivity) startNext(agreed)).mCommandDispatch.id);

        login(URGENT); // urgent awaiting: the urgent screen with it, report kept
        CommandDispatchActivity urgent = open();
        assertTrue(urgent.isFinishing());
        CommandDispatchUrgentActivity u = (CommandDispatchUrgentActivity) startNext(urgent);
        assertTrue(u.applicationReportEdit.getText().toString().startsWith("花果园购物中心二号门"));
        assertFalse(u.applicationReportEdit.isEnabled());

        login(DECLINED); // declined: the reason and a fresh form on apply-again
        CommandDispatchActivity declined = open();
        assertEquals("人员不足，请调整申请人数", declined.declineReasonText.getText().toString());
        assertFalse(declined.confirmButton.isEnabled());
        // Apply-again unlocks the form and resets the dates to their placeholder.
        declined.applyAgainButton.performClick();
        assertTrue(declined.confirmButton.isEnabled());
        assertEquals("请选择", declined.startTimeText.getText().toString());

        login(FREE); // none: a blank form
        CommandDispatchActivity none = open();
        assertTrue(none.confirmButton.isEnabled());
        assertEquals(View.GONE, none.recallApplyText.getVisibility());
    }

    // ---- approval by tab

    private ActivityController<CommandDispatchApprovalActivity_> approval;

    /** Its tabs listen on the process-wide EventBus until stopped, which a finish() alone doesn't do here. */
    @After
    public void stopApproval() {
        // Null when the test never opened approval; otherwise runs the lifecycle through destroy
        // in order.
        if (approval != null) approval.pause().stop().destroy();
    }

    private CommandDispatchApprovalActivity openApproval() {
        approval = Robolectric.buildActivity(CommandDispatchApprovalActivity_.class).setup();
        return approval.get();
    }

    /**
     * Tab states are 1-based and pager pages 0-based; the pager keeps neighbouring pages attached,
     * so the fragment is matched by mState, and an AssertionError is thrown when none matches.
     */
    private static CommandDispatchApprovalFragment tab(CommandDispatchApprovalActivity a, int state) {
        a.mViewPager.setCurrentItem(state - 1);
        settle();
        for (Object f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof CommandDispatchApprovalFragment && ((CommandDispatchApprovalFragment) f).mState == state) {
                return (CommandDispatchApprovalFragment) f;
            }
        }
        throw new AssertionError("no tab " + state);
    }

    private static Set<Long> ids(CommandDispatchApprovalFragment tab) {
        // A TreeSet makes the comparison ignore row order.
        Set<Long> ids = new TreeSet<>();
        for (Object m : data(tab.mRecyclerView)) ids.add(((CommandDispatchModel) m).id);
        return ids;
    }

    @Test
    public void companyAdminApprovesAndItMovesToAgreedTab() {
        login(COMPANY);
        CommandDispatchApprovalActivity a = openApproval();
        CommandDispatchApprovalFragment awaiting = tab(a, 1);
        await(() -> ids(awaiting).equals(Set.of(1L))); // the other company's urgent one is not listed
        assertEquals("等待审核", text(row(awaiting.mRecyclerView, 0), R.id.statusText));

        row(awaiting.mRecyclerView, 0).findViewById(R.id.agreeText).performClick();
        // The approved dispatch leaves the awaiting tab.
        await(() -> ids(awaiting).isEmpty());
        CommandDispatchApprovalFragment agreed = tab(a, 2);
        // The agreed tab now holds the seeded dispatch 2 and the newly approved 1.
        await(() -> ids(agreed).equals(Set.of(1L, 2L)));
        assertEquals("审核通过", text(row(agreed.mRecyclerView, 0), R.id.statusText));
        // Rows in the agreed tab hide the approve and decline controls.
        assertEquals(View.GONE, row(agreed.mRecyclerView, 0).findViewById(R.id.approvalLayout).getVisibility());
    }

    @Test
    public void policeDeclinesWithReasonAndItMovesToDeclinedTab() {
        login(POLICE);
        CommandDispatchApprovalActivity a = openApproval();
        CommandDispatchApprovalFragment awaiting = tab(a, 1);
        await(() -> ids(awaiting).equals(Set.of(1L, 4L)));
        row(awaiting.mRecyclerView, 0).findViewById(R.id.declineText).performClick(); // newest first: 4
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The decline dialog's text box is found by searching its view tree, as find does in the
        // group chat tests.
        editIn(dialog.getWindow().getDecorView()).setText("已由派出所处置");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        await(() -> ids(awaiting).equals(Set.of(1L)));
        CommandDispatchApprovalFragment declined = tab(a, 3);
        await(() -> ids(declined).equals(Set.of(3L, 4L)));
        // Logs in as the applicant of dispatch 4 to read back the stored reason and approver.
        login(URGENT);
        CommandDispatchModel mine = api().getLastByUserId().blockingFirst().data;
        assertEquals("已由派出所处置", mine.declineReason);
        assertEquals("李明", mine.approver.name);
    }

    private static EditText editIn(View v) {
        if (v instanceof EditText) return (EditText) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            EditText e = editIn(((ViewGroup) v).getChildAt(i));
            if (e != null) return e;
        }
        return null;
    }

    @Test
    public void approvalTabPagesByTen() {
        login(GUARD);
        // Eleven new applications plus the seeded dispatch 1 make twelve awaiting for the company,
        // more than one page of ten.
        for (int i = 0; i < 11; i++) {
            JsonObject d = new JsonObject();
            d.addProperty("applyReason", "巡逻" + i);
            d.addProperty("startTime", 1893456000000L);
            d.addProperty("endTime", 1893542399999L);
            api().add(RetrofitClient.createJsonBody(d)).blockingFirst();
        }
        login(COMPANY);
        CommandDispatchApprovalActivity a = openApproval();
        CommandDispatchApprovalFragment awaiting = tab(a, 1);
        RecyclerView list = awaiting.mRecyclerView;
        await(() -> data(list).size() == 10);
        ((BaseQuickAdapter<?, ?>) list.getAdapter()).getLoadMoreModule().loadMoreToLoading();
        await(() -> data(list).size() == 12);
        // The seeded dispatch is on the second page.
        assertTrue(ids(awaiting).contains(1L));
        EventBus.getDefault().post(new CommandDispatchApprovalEvent()); // reloaded after an approval: page 0 again
        // The event makes the tab reload from page 0, so only ten rows remain.
        await(() -> data(list).size() == 10);
    }

    // ---- the dispatch map

    /** The device's position, between 中华北路 and 甲秀楼. */
    private static void standHere() {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(26.578);
        here.setLongitude(106.712);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    /** The agreed dispatch (3 people) opened as CommandDispatchActivity opens it, the map at the guard's position. */
    private CommandDispatchDetailsActivity openMap() throws Exception {
        standHere();
        login(AGREED);
        CommandDispatchDetailsActivity d = (CommandDispatchDetailsActivity) startNext(open());
        // The map is ready once the two markers in view are placed.
        await(() -> d.mMapView.getMap().getMapScreenMarkers().size() == 2);
        return d;
    }

    private static void tap(AMap map, Marker marker) throws Exception {
        // Reads the listener the screen registered from AMap's private field and calls it as a
        // real marker tap would.
        Field f = AMap.class.getDeclaredField("markerClickListener");
        f.setAccessible(true);
        ((AMap.OnMarkerClickListener) f.get(map)).onMarkerClick(marker);
    }

    /** Picks the two officers in view: 刘洋 at 中华北路, 杨帆 at 甲秀楼 (not 陈静 at 黔灵山, the dispatcher, nor those farther). */
    private static void pickBoth(CommandDispatchDetailsActivity d) throws Exception {
        List<Marker> markers = new ArrayList<>(d.mMapView.getMap().getMapScreenMarkers());
        Set<String> at = new TreeSet<>();
        // Each marker's position is written as "lat,lng" so that the set can be compared with
        // known points.
        for (Marker m : markers) at.add(m.getPosition().latitude + "," + m.getPosition().longitude);
        assertEquals(Set.of("26.5836,106.7135", "26.5702,106.716"), at);
        // Each tap adds that officer to the list under the map.
        for (Marker m : markers) tap(d.mMapView.getMap(), m);
        assertEquals(View.VISIBLE, d.mRecyclerView.getVisibility());
        assertEquals(2, data(d.mRecyclerView).size());
    }

    private static Set<String> members(String ryGroupId) {
        Set<String> accounts = new TreeSet<>();
        for (UserModel u : RetrofitClient.create(IMApi.class).getById(ryGroupId).blockingFirst().data.members) accounts.add(u.account);
        return accounts;
    }

    @Test
    public void pickedOfficersGetAGroupChat() throws Exception {
        CommandDispatchDetailsActivity d = openMap();
        pickBoth(d);
        d.findViewById(R.id.groupChatLayout).performClick();
        await(d::isFinishing);
        Activity chat = startNext(d);
        assertTrue(chat instanceof com.security.guiyang.ui.message.ConversationActivity_);
        // The chat intent's data URI carries the group id as the targetId query parameter.
        IMGroupModel group = RetrofitClient.create(IMApi.class).getById(chat.getIntent().getData().getQueryParameter("targetId")).blockingFirst().data;
        // The group holds the applicant and the two officers picked.
        assertEquals(Set.of("13800000003", "13800000004", "13800000005"), members(group.ryGroupId));
        // The group name is a fixed prefix followed by today's date.
        assertEquals("指挥调度" + TimeUtils.getCurrentTime("yyyy-MM-dd"), group.name);
        assertEquals(View.VISIBLE, chat.findViewById(R.id.groupDetailsImage).getVisibility());
    }

    @Test
    public void pickedOfficersGetAGroupCall() throws Exception {
        CommandDispatchDetailsActivity d = openMap();
        pickBoth(d);
        RongCallKit.Call before = RongCallKit.getLastCall();
        d.findViewById(R.id.groupVoiceLayout).performClick();
        await(d::isFinishing);
        RongCallKit.Call call = RongCallKit.getLastCall();
        // A different call object than before shows that a new call was started.
        assertNotSame(before, call);
        assertEquals(Conversation.ConversationType.GROUP, call.conversationType);
        assertEquals(RongCallKit.CallMediaType.CALL_MEDIA_TYPE_AUDIO, call.mediaType);
        assertEquals(Set.of("13800000003", "13800000004", "13800000005"), members(call.targetId));
        // The call invites exactly the group's members.
        assertEquals(members(call.targetId), new TreeSet<>(call.userIds));
    }

    @Test
    public void mapChecksSelectionAndExtra() throws Exception {
        JsonObject one = new JsonObject(); // an urgent dispatch for one person, opened from its urgent screen
        one.addProperty("type", 2);
        one.addProperty("applyPeopleNum", 1);
        login(FREE);
        standHere();
        api().add(RetrofitClient.createJsonBody(one)).blockingFirst();
        // With its last dispatch urgent, open() redirects to the urgent screen.
        CommandDispatchUrgentActivity u = (CommandDispatchUrgentActivity) startNext(open());
        u.toCommandButton.performClick();
        CommandDispatchDetailsActivity d = (CommandDispatchDetailsActivity) startNext(u);
        AMap map = d.mMapView.getMap();
        await(() -> map.getMapScreenMarkers().size() == 2);

        d.findViewById(R.id.groupChatLayout).performClick();
        // Without any pick, the group chat action only shows a toast.
        assertEquals("请先在地图上选择保安员", lastToast());
        List<Marker> markers = new ArrayList<>(map.getMapScreenMarkers());
        tap(map, markers.get(0));
        tap(map, markers.get(1));
        // The dispatch asks for one person, so the second pick is refused and the list keeps one.
        assertEquals("已达到申请的人数", lastToast());
        assertEquals(1, data(d.mRecyclerView).size());
        tap(map, markers.get(0)); // a second tap drops the officer again
        // The list under the map hides once it is empty again.
        assertEquals(View.GONE, d.mRecyclerView.getVisibility());

        CommandDispatchDetailsActivity bad = start(CommandDispatchDetailsActivity_.class);
        // Opened without a dispatch, the map screen finishes with a toast.
        assertTrue(bad.isFinishing());
        assertEquals("没有数据", lastToast());
    }
}
