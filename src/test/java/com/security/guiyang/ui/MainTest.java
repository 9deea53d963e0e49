/*
 * Tests the main screen with a logged-in guard. Its five tabs each select their pager page, and
 * the add and contacts buttons open the contacts screen with different type extras. The permission
 * reminder dialog appears at most once a day, and not at all once both permission flags are set. A
 * stale chat token fails to connect, and the next start connects.
 */
package com.security.guiyang.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.security.guiyang.AppTestCase;
import com.security.guiyang.R;
import com.security.guiyang.model.UserModel;
import com.security.guiyang.ui.government.ContactsActivity_;
import com.security.guiyang.ui.government.GovernmentMainFragment_;
import com.security.guiyang.ui.message.MessageMainFragment_;
import com.security.guiyang.ui.mine.MineMainFragment_;
import com.security.guiyang.ui.mine.PermissionSettingsActivity_;
import com.security.guiyang.ui.news.NewsMainFragment_;
import com.security.guiyang.ui.online.OnlineMainFragment_;
import com.tencent.mmkv.MMKV;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient.ConnectionStatusListener.ConnectionStatus;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

public class MainTest extends AppTestCase {

    @Test
    public void eachTabShowsItsPage() {
        login(GUARD);
        MainActivity main = start(MainActivity_.class);
        ViewPager pager = main.findViewById(R.id.mViewPager);
        int[] tabs = {R.id.news, R.id.online, R.id.message, R.id.government, R.id.mine};
        Class<?>[] pages = {NewsMainFragment_.class, OnlineMainFragment_.class, MessageMainFragment_.class,
                GovernmentMainFragment_.class, MineMainFragment_.class};
        // Tabs are clicked from last to first, so that every click moves the pager to a different
        // page and the loop ends on the first one.
        for (int i = tabs.length - 1; i >= 0; i--) {
            main.findViewById(tabs[i]).performClick();
            assertEquals(i, pager.getCurrentItem());
            // Pager fragments are tagged "android:switcher:<pager id>:<position>". The page must
            // be of the expected type, carry the visible hint and be resumed.
            Fragment page = main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.mViewPager + ":" + i);
            assertTrue(pages[i].isInstance(page) && page.getUserVisibleHint() && page.isResumed());
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void addAndContactsButtonsOpenContacts() {
        login(GUARD);
        MainActivity main = start(MainActivity_.class);
        main.findViewById(R.id.mAdd).performClick();
        Intent add = shadowOf(main).getNextStartedActivity();
        assertEquals(ContactsActivity_.class.getName(), add.getComponent().getClassName());
        // The add button sends type 2 with the logged-in user as the only group member; the
        // contacts button below sends type 1.
        assertEquals(2, add.getIntExtra("type", 0));
        List<UserModel> members = (List<UserModel>) add.getSerializableExtra("groupMembers");
        assertEquals(1, members.size());
        assertEquals(GUARD, members.get(0).account);

        main.findViewById(R.id.mContacts).performClick();
        Intent contacts = shadowOf(main).getNextStartedActivity();
        assertEquals(ContactsActivity_.class.getName(), contacts.getComponent().getClassName());
        assertEquals(1, contacts.getIntExtra("type", 0));
    }

    @Test
    public void permissionReminderAtMostOnceADay() {
        login(GUARD);
        MainActivity main = start(MainActivity_.class);
        assertEquals(1, reminders());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(PermissionSettingsActivity_.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        start(MainActivity_.class);
        // The last-shown time stored by the first reminder suppresses a second one on the same
        // day.
        assertEquals("again the same day", 1, reminders());

        // 25 hours earlier, which is more than a day.
        long dayAgo = System.currentTimeMillis() - 25 * 3600 * 1000L;
        MMKV.defaultMMKV().encode("LAST_SHOW_PERMISSION_HINT_TIME", dayAgo);
        start(MainActivity_.class);
        assertEquals("a day later", 2, reminders());

        // The day has passed again, but both permission flags are now true, so no reminder is
        // shown.
        MMKV.defaultMMKV().encode("LAST_SHOW_PERMISSION_HINT_TIME", dayAgo);
        MMKV.defaultMMKV().encode("MINE_PERMISSION_START", true);
        MMKV.defaultMMKV().encode("MINE_PERMISSION_NOTIFY", true);
        start(MainActivity_.class);
        assertEquals("both permissions set", 2, reminders());
    }

    @Test
    public void staleChatTokenIsDroppedAndANewOneAskedAtTheNextStart() {
        login(GUARD);
        // After an IM logout, the stored chat token is replaced with one the server does not know.
        RongIM.getInstance().logout();
        MMKV.defaultMMKV().encode("IM_RONG_CLOUD_TOKEN", GUARD + ":stale");
        start(MainActivity_.class);
        // The start with the stale token leaves the IM connection disconnected.
        awaitCalls();
        assertEquals(ConnectionStatus.DISCONNECTED, RongIM.getInstance().getCurrentConnectionStatus());
        // The next start gets a fresh token and connects.
        start(MainActivity_.class);
        await(() -> RongIM.getInstance().getCurrentConnectionStatus() == ConnectionStatus.CONNECTED);
    }

    /** How many permission-settings reminders have been shown. */
    private static long reminders() {
        // Counts every dialog shown so far whose message view holds the settings description;
        // dialogs without an android.R.id.message view are skipped.
        String desc = RuntimeEnvironment.getApplication().getString(R.string.mine_permission_settings_desc);
        return ShadowDialog.getShownDialogs().stream().map(d -> (TextView) d.findViewById(android.R.id.message))
                .filter(t -> t != null && desc.equals(t.getText().toString())).count();
    }
}
