/*
 * Runs the IM group chat screens against seeded server data: a private message that shows up on
 * the message tab, group details, adding members through the directory, removing members,
 * quitting, and the cases where a submit must send nothing. The private helpers chain the
 * navigation. conversation() starts a chat the way the IM kit would. details() opens the seeded
 * group's chat, taps its group button and waits for five cells. remove() and staff() start from
 * details() and tap its last or second-to-last cell. Each outcome is checked on screen and again
 * by reading the group back from IMApi through members().
 */
package com.security.guiyang.ui.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.security.guiyang.AppTestCase;
import com.security.guiyang.R;
import com.security.guiyang.api.IMApi;
import com.security.guiyang.model.UserModel;
import com.security.guiyang.net.RetrofitClient;
import com.security.guiyang.ui.MainActivity_;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.stream.Collectors;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

public class GroupChatTest extends AppTestCase {

    @Test
    public void messageTabListsTheConversationWithItsLastMessage() throws Exception {
        // Logging out first means the current-user check below can only pass once this login has
        // connected the IM client, not because of a session left from earlier.
        RongIM.getInstance().logout();
        login(GUARD);
        Activity main = start(MainActivity_.class);
        await(() -> GUARD.equals(RongIM.getInstance().getCurrentUserId()));
        // The kit only records the launch, so startNext picks the conversation screen up from the
        // main activity.
        RongIM.getInstance().startConversation(main, Conversation.ConversationType.PRIVATE, COMPANY, "张伟");
        View chat = startNext(main).findViewById(R.id.conversationFragment);
        // find returns the first match in depth-first order, so this relies on the input box being
        // the first EditText and the send button the first Button in the fragment.
        find(chat, EditText.class).setText("今晚八点东门集合");
        find(chat, Button.class).performClick();
        // the sender's name comes through the app's user info provider
        await(() -> showsText(chat, "刘洋: 今晚八点东门集合"));

        // Switching to the message tab lists conversations; the row must carry both the peer's
        // title and the text just sent.
        main.findViewById(R.id.message).performClick();
        View list = main.findViewById(R.id.conversationListLayout);
        assertTrue(showsText(list, "张伟") && showsText(list, "今晚八点东门集合"));
    }

    @Test
    public void groupDetailsShowMembersFromTheServer() throws Exception {
        login(COMPANY);
        Activity chat = conversation(Conversation.ConversationType.PRIVATE, GUARD, "刘洋");
        // A private chat hides the group details button, unlike the group chat opened by
        // details().
        assertEquals(View.GONE, chat.findViewById(R.id.groupDetailsImage).getVisibility());

        Activity details = details();
        assertEquals("巡逻一队工作群", ((TextView) details.findViewById(R.id.groupChatNameText)).getText().toString());
        // three members, then the add and remove cells
        assertEquals("[张伟, 刘洋, 陈静, null, null]", names(data(details)));
    }

    @Test
    public void addMembersThroughTheDirectory() throws Exception {
        // Department 1 of the directory lists one person who is not yet in the group.
        Activity staff = staff(1);
        await(() -> data(staff).size() == 1);
        // Checks that one row, then submits with the title bar's right-hand text.
        row(list(staff), 0).findViewById(R.id.mCheckBox).performClick();
        staff.findViewById(R.id.baseRightText).performClick();
        // Submitting finishes the staff screen and opens the conversation; the server list then
        // has the new member appended after the three seeded ones.
        await(staff::isFinishing);
        assertTrue(startNext(staff) instanceof ConversationActivity_);
        assertEquals("[张伟, 刘洋, 陈静, 杨帆]", names(members()));
    }

    @Test
    public void removeMembersOtherThanOneself() throws Exception {
        Activity remove = remove();
        // Row 0 is the logged-in admin, which is locked, so row 1 is the first member that can be
        // picked.
        row(list(remove), 1).findViewById(R.id.mCheckBox).performClick();
        remove.findViewById(R.id.baseRightText).performClick();
        await(remove::isFinishing);
        assertTrue(startNext(remove) instanceof ConversationActivity_);
        assertEquals("[张伟, 陈静]", names(members()));
    }

    @Test
    public void quitLeavesTheGroupAndRemovesItsConversation() throws Exception {
        login(COMPANY);
        Activity details = details();
        details.findViewById(R.id.quitButton).performClick();
        await(details::isFinishing);
        assertEquals("已退出群聊", lastToast());
        // After quitting, no conversation with the group's target id remains in the kit's list.
        for (Conversation c : RongIM.getInstance().getConversationList()) assertFalse(c.getTargetId().equals("group1"));
        // The admin who quit, first in the seeded list, is gone; the other two members stay.
        assertEquals("[刘洋, 陈静]", names(members()));
    }

    @Test
    public void memberChecksSendNothingWithoutNewChoices() throws Exception {
        // removing: oneself is checked and locked, so with no other choice nothing is sent
        Activity remove = remove();
        // Row 0 of the remove list is the logged-in user.
        CheckBox self = row(list(remove), 0).findViewById(R.id.mCheckBox);
        assertTrue(self.isChecked() && !self.isEnabled());
        // With only the locked self check, this submit must leave the screen open, as checked
        // below.
        remove.findViewById(R.id.baseRightText).performClick();
        // adding: the department's people are members already, checked and locked
        Activity staff = staff(0);
        // Department 0 lists two people, and row 1 is already a member of the group.
        await(() -> data(staff).size() == 2);
        assertFalse(row(list(staff), 1).findViewById(R.id.mCheckBox).isEnabled());
        staff.findViewById(R.id.baseRightText).performClick();
        // Neither screen finishing, together with the unchanged server list on the next line,
        // shows that both submits sent nothing.
        assertFalse(remove.isFinishing() || staff.isFinishing());
        assertEquals("[张伟, 刘洋, 陈静]", names(members()));

        // no members: the remove screen closes; an unknown group shows no name and no members
        assertTrue(start(DeleteGroupMemberActivity_.class).isFinishing());
        // The generated intent builder passes a group id that the seed does not hold.
        Activity unknown = start(GroupChatDetailsActivity_.class, GroupChatDetailsActivity_.intent(remove).ryGroupId("group99").get());
        // The empty state is only final once the loading dialog has closed.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(data(unknown).isEmpty() && showsText(list(unknown), "暂无数据"));
        assertEquals("", ((TextView) unknown.findViewById(R.id.groupChatNameText)).getText().toString());
    }

    /** Opens the conversation as the IM kit does. */
    private static Activity conversation(Conversation.ConversationType type, String id, String title) {
        RongIM.getInstance().startConversation(RuntimeEnvironment.getApplication(), type, id, title);
        // startConversation queues an intent on the application, and the test starts
        // ConversationActivity_ with that same intent so its extras and data match.
        return start(ConversationActivity_.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** The seeded group's conversation, then its details from the group button, once the members are shown. */
    private static Activity details() throws ClassNotFoundException {
        Activity chat = conversation(Conversation.ConversationType.GROUP, "group1", "巡逻一队工作群");
        chat.findViewById(R.id.groupDetailsImage).performClick();
        Activity details = startNext(chat);
        // Five items are three members plus the add and remove cells; waiting for them ensures the
        // server answer arrived before any cell is tapped.
        await(() -> data(details).size() == 5);
        return details;
    }

    /** The company admin's remove screen from the group details' "−" cell. */
    private static Activity remove() throws ClassNotFoundException {
        login(COMPANY);
        Activity details = details();
        // Index 4, the last of the five cells, is the remove cell.
        row(list(details), 4).performClick();
        return startNext(details);
    }

    /** The staff of a department of the company admin's directory, opened from the group details' "+" cell. */
    private static Activity staff(int department) throws ClassNotFoundException {
        login(COMPANY);
        Activity details = details();
        // Index 3 is the add cell, just before the remove cell.
        row(list(details), 3).performClick();
        Activity departments = startNext(details);
        await(() -> data(departments).size() == 3);
        row(list(departments), department).performClick();
        // Picking a department finishes the department list before the staff screen opens.
        assertTrue(departments.isFinishing());
        return startNext(departments);
    }

    private static List<UserModel> members() {
        // Reads the group from the server with a blocking call, so assertions see stored
        // membership rather than what a screen shows.
        return RetrofitClient.create(IMApi.class).getById("group1").blockingFirst().data.members;
    }

    private static RecyclerView list(Activity a) {
        return a.findViewById(R.id.mRecyclerView);
    }

    private static List<?> data(Activity a) {
        // Assumes every list here is backed by a BaseQuickAdapter; any other adapter fails the
        // cast.
        return ((BaseQuickAdapter<?, ?>) list(a).getAdapter()).getData();
    }

    private static String names(List<?> users) {
        // Every item is cast to UserModel; the add and remove cells are entries with no name, so
        // they print as null.
        return users.stream().map(u -> ((UserModel) u).name).collect(Collectors.toList()).toString();
    }

    private static <T extends View> T find(View v, Class<T> type) {
        // Depth-first: the view itself if it has the type, else the first match among its children
        // in order, else null.
        if (type.isInstance(v)) return type.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }
}
