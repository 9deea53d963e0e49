/*
 * Drives the help-request screens through Robolectric against the test server: the list of
 * requests under help and its search, a request's details with its clues, submitting a clue and
 * reading it back from the server, the status labels, and the clue cache when offline. openList
 * logs in as a guard and waits for the two listed requests, and openDetails builds on it by
 * clicking a row and starting the screen that click asked for. The static helpers list, data and
 * search are package-visible, and the other screen tests of this package import them.
 */
package com.security.guiyang.ui.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.security.guiyang.AppTestCase;
import com.security.guiyang.R;
import com.security.guiyang.api.HelpPoliceInfoApi;
import com.security.guiyang.model.HelpPoliceDisposeClueModel;
import com.security.guiyang.model.HelpPoliceDisposeModel;
import com.security.guiyang.net.RetrofitClient;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class HelpPoliceInfoTest extends AppTestCase {

    static RecyclerView list(Activity screen) {
        return screen.findViewById(R.id.mRecyclerView);
    }

    /**
     * Throws ClassCastException unless the adapter is a BaseQuickAdapter. The result holds only
     * the adapter's items, not its header or empty view: the details have two clues in data but a
     * header at position 0, and a search with no match leaves data empty while the adapter still
     * counts one item.
     */
    static List<?> data(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    static void search(Activity screen, String text) {
        EditText edit = screen.findViewById(R.id.searchEditText);
        edit.setText(text);
        // The search runs on the editor action, so the text is set first and the action is then
        // fired through the edit's listener.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** The requests under help (status 2), newest first. */
    private static Activity openList() {
        login(GUARD);
        Activity screen = start(HelpPoliceInfoQueryActivity_.class);
        await(() -> data(list(screen)).size() == 2);
        return screen;
    }

    /** The details of a row: the request as the list's header (position 0), its clues from position 1. */
    private static Activity openDetails(int position) throws Exception {
        Activity screen = openList();
        // Position picks the request: 0 is the newest, and 1 is the older one, which has two
        // clues.
        row(list(screen), position).performClick();
        return startNext(screen);
    }

    @Test
    public void listShowsRequestsUnderHelpAndSearchFilters() {
        Activity screen = openList();
        RecyclerView list = list(screen);
        assertEquals("征集线索：3月8日晚喷水池附近电动车被盗", text(row(list, 0), R.id.descriptionText));
        assertEquals("中华北路派出所", text(row(list, 0), R.id.policeStationText));
        assertEquals("1", text(row(list, 0), R.id.cluesNumText));

        search(screen, "老人");
        await(() -> data(list).size() == 1);
        assertTrue(text(row(list, 0), R.id.descriptionText).startsWith("寻找走失老人"));
        assertEquals("2", text(row(list, 0), R.id.cluesNumText));
    }

    @Test
    public void detailsShowRequestAndItsClues() throws Exception {
        RecyclerView clues = list(openDetails(1));
        // There are two clues in data but three rows, because the request itself is row 0 and its
        // clues follow from row 1.
        await(() -> data(clues).size() == 2);
        assertTrue(text(row(clues, 0), R.id.descriptionText).startsWith("寻找走失老人"));
        assertEquals("协查中", text(row(clues, 0), R.id.statusText));
        assertEquals("线索：2条", text(row(clues, 0), R.id.cluesNumText));
        assertEquals("黔灵山公园东门保安亭附近有老人独自坐了很久", text(row(clues, 1), R.id.descriptionText));
        assertEquals("陈静", text(row(clues, 1), R.id.authorUserText));
        assertEquals("3月9日下午4点左右在北京路口见到一位穿灰色外套的老人向北行走", text(row(clues, 2), R.id.descriptionText));
    }

    @Test
    public void submittedClueShowsInDetailsAndOnServer() throws Exception {
        Activity details = openDetails(0);
        RecyclerView clues = list(details);
        await(() -> data(clues).size() == 1);
        details.findViewById(R.id.submitClueButton).performClick();
        // The request is kept so that receiveResult below can hand the result to the details under
        // the same request.
        Intent request = shadowOf(details).peekNextStartedActivityForResult().intent;
        Activity submit = startNext(details);
        ((EditText) submit.findViewById(R.id.descriptionEdit)).setText("看到一名男子推着电动车往大十字方向");
        submit.findViewById(R.id.submitButton).performClick();
        await(submit::isFinishing);
        assertEquals("提交成功", lastToast());
        // Robolectric does not pass a finished screen's result back by itself. Handing over the
        // submit screen's code and intent is what makes the details add the new clue and count it.
        shadowOf(details).receiveResult(request, shadowOf(submit).getResultCode(), shadowOf(submit).getResultIntent());

        // The new clue sits right under the header, and the header's count goes from 1 to 2.
        assertEquals("看到一名男子推着电动车往大十字方向", text(row(clues, 1), R.id.descriptionText));
        assertEquals("线索：2条", text(row(clues, 0), R.id.cluesNumText));
        List<HelpPoliceDisposeClueModel> saved = RetrofitClient.create(HelpPoliceInfoApi.class)
                .allClues(0, 10, 2).blockingFirst().data.items;
        assertEquals(2, saved.size());
        assertEquals("看到一名男子推着电动车往大十字方向", saved.get(0).description);
        assertEquals("刘洋", saved.get(0).submitter.name);
    }

    @Test
    public void clueNeedsDescriptionAndListLabelsEachStatus() throws Exception {
        Activity details = openDetails(0);
        details.findViewById(R.id.submitClueButton).performClick();
        Activity submit = startNext(details);
        submit.findViewById(R.id.submitButton).performClick();
        assertEquals("请输入线索描述", lastToast());
        assertFalse(submit.isFinishing());

        // The server lists status 2 only; the list's adapter labels every status it may get.
        RecyclerView rows = list(start(HelpPoliceInfoQueryActivity_.class));
        await(() -> data(rows).size() == 2);
        assertEquals("协查中", text(row(rows, 0), R.id.statusText));
        List<HelpPoliceDisposeModel> all = new ArrayList<>();
        // These are six models that differ only in status, null included. The labels below pair
        // with them by index, so both null and 0 give 未知, and status 2 at index 3 gives 协查中.
        for (Integer status : new Integer[]{null, 0, 1, 2, 3, 4}) {
            HelpPoliceDisposeModel m = new HelpPoliceDisposeModel(1L);
            m.status = status;
            m.cluesNum = 0;
            m.publishTime = 0L;
            all.add(m);
        }
        ((BaseQuickAdapter<HelpPoliceDisposeModel, ?>) rows.getAdapter()).setNewData(all);
        String[] labels = {"未知", "未知", "待审批", "协查中", "已拒绝", "已结束"};
        for (int i = 0; i < labels.length; i++) {
            assertEquals(labels[i], text(row(rows, i), R.id.statusText));
        }
    }

    @Test
    public void detailsShowOnlyTheirOwnCachedClues() throws Exception {
        Activity screen = openList();
        row(list(screen), 1).performClick();
        RecyclerView clues = list(startNext(screen));
        await(() -> data(clues).size() == 2);
        // Request 1's clues were loaded online. Opened offline, request 0 must show none of them
        // rather than the clues cached for request 1.
        offline(() -> {
            row(list(screen), 0).performClick();
            assertTrue(data(list(startNext(screen))).isEmpty());
            awaitCalls();
        });
    }
}
