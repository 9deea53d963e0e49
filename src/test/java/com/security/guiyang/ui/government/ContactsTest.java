/*
 * Tests the contacts directory opened from the government tab. A search narrows the departments
 * and then the staff, down to a contact's card. The card's chat, call and location buttons open a
 * private conversation, the dialer and a live map marker. cardActionChecks covers who may see a
 * location, a contact without a phone or position, and a user without a company.
 */
package com.security.guiyang.ui.government;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.Marker;
import com.google.gson.JsonObject;
import com.security.guiyang.R;
import com.security.guiyang.api.UsersApi;
import com.security.guiyang.net.RetrofitClient;
import com.security.guiyang.ui.map.QueryShowUserLocationActivity_;
import com.security.guiyang.ui.message.ConversationActivity_;
import com.tencent.mmkv.MMKV;

import org.junit.Test;

import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

public class ContactsTest extends GovTestCase {

    @Test
    public void searchTheDirectoryDownToAContactsCard() throws Exception {
        Activity contacts = open(COMPANY, R.id.contactsText);
        // Each department shows its member count in parentheses.
        awaitShown(contacts, "综合管理部（1人）");
        assertTrue(shows(contacts, "贵州黔安保安服务有限公司"));
        search(contacts, "巡逻");
        // The department search is done once non-matching departments have left the list.
        await(() -> !shows(contacts, "综合管理部"));
        Activity staff = tap(contacts, "巡逻一队（2人）");
        awaitShown(staff, "陈静");
        search(staff, "刘");
        await(() -> !shows(staff, "陈静"));
        Activity card = tap(staff, "刘洋");
        assertTrue(card instanceof ContactsDetailsActivity_);
        awaitShown(card, "刘洋");
        assertTrue(shows(card, "巡逻队长"));
        assertTrue(shows(card, "13800000003"));
        assertTrue(shows(card, "巡逻一队"));
        assertTrue(shows(card, "贵州黔安保安服务有限公司"));
    }

    @Test
    public void chatOpensAPrivateConversation() throws Exception {
        Activity card = card(COMPANY, "巡逻一队", "刘洋");
        card.findViewById(R.id.sendMessageText).performClick();
        Intent next = shadowOf(card).getNextStartedActivity();
        // The intent is resolved through the manifest rather than read from its component, so the
        // check holds whether or not it names a class.
        String target = card.getPackageManager().resolveActivity(next, 0).activityInfo.name;
        assertEquals(ConversationActivity_.class.getName(), target);
        // Starting that intent shows the contact's name and opens a private conversation whose
        // target id is the guard's account.
        Activity chat = start(ConversationActivity_.class, next);
        assertTrue(shows(chat, "刘洋"));
        boolean found = false;
        for (Conversation c : RongIM.getInstance().getConversationList())
            found |= c.getConversationType() == Conversation.ConversationType.PRIVATE && GUARD.equals(c.getTargetId());
        assertTrue(found);
    }

    @Test
    public void callOpensTheDialer() throws Exception {
        Activity card = card(COMPANY, "巡逻一队", "刘洋");
        card.findViewById(R.id.callText).performClick();
        Intent dial = shadowOf(card).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // ACTION_DIAL with a tel: URI opens the dialer with the number filled in, without placing
        // a call.
        assertEquals("tel:13800000003", dial.getDataString());
    }

    @Test
    public void liveLocationShowsTheOfficersMarker() throws Exception {
        Activity card = card(COMPANY, "巡逻一队", "陈静");
        card.findViewById(R.id.locationText).performClick();
        Activity map = startNext(card);
        assertTrue(map instanceof QueryShowUserLocationActivity_);
        AMap aMap = ((TextureMapView) map.findViewById(R.id.mMapView)).getMap();
        await(() -> !aMap.getMapScreenMarkers().isEmpty());
        List<Marker> markers = aMap.getMapScreenMarkers();
        assertEquals("陈静", markers.get(0).getTitle());
        assertEquals(26.596, markers.get(0).getPosition().latitude, 1e-9);
        assertEquals(106.699, markers.get(0).getPosition().longitude, 1e-9);
        // The camera zoom must be exactly 15.
        assertEquals(15f, aMap.getCameraPosition().zoom, 0);
    }

    /** Who may see a location, of whom; a contact without phone or position; a user without company. */
    @Test
    public void cardActionChecks() throws Exception {
        // A guard looking at a colleague's card is refused the location, and nothing is started.
        Activity own = card(GUARD, "巡逻一队", "陈静");
        own.findViewById(R.id.locationText).performClick();
        assertEquals("保安员不可使用该功能", lastToast());
        assertNull(shadowOf(own).getNextStartedActivity());

        // 李明 is not a guard, so police get a toast instead of a map.
        Activity boss = card(POLICE, "社区警务队", "李明");
        boss.findViewById(R.id.locationText).performClick();
        assertEquals("该用户非保安，无实时位置信息", lastToast());
        assertNull(shadowOf(boss).getNextStartedActivity());

        // Logs in as 13800000004 and sends an empty phone and an empty current location in an
        // update.
        login("13800000004");
        JsonObject body = new JsonObject();
        body.addProperty("telephone", "");
        body.add("currentLocation", new JsonObject());
        RetrofitClient.create(UsersApi.class).update(RetrofitClient.createJsonBody(body)).blockingFirst();
        MMKV.defaultMMKV().clearAll(); // the guard's visit cached the team with the old phone, shown before the refresh
        // On the card that follows, the call button shows a toast instead of dialing. The location
        // button still opens the map, which then shows the no-location toast.
        Activity bare = card(COMPANY, "巡逻一队", "陈静");
        bare.findViewById(R.id.callText).performClick();
        assertEquals(bare.getString(R.string.no_telephone), lastToast());
        bare.findViewById(R.id.locationText).performClick();
        Activity map = startNext(bare);
        await(() -> map.getString(R.string.no_user_location).equals(lastToast()));

        // A visitor has no company, so the directory closes itself at once with a toast.
        Activity none = open(VISITOR, R.id.contactsText);
        assertTrue(none.isFinishing());
        assertEquals(none.getString(R.string.contacts_no_company), lastToast());
    }

    /** Opens the directory from the government tab, then the department and the contact's card. */
    private static Activity card(String account, String department, String name) throws Exception {
        // Each step checks the screen type, so a wrong route fails here; the card is returned once
        // the contact's name is shown.
        Activity contacts = open(account, R.id.contactsText);
        assertTrue(contacts instanceof ContactsActivity_);
        Activity staff = tap(contacts, department);
        assertTrue(staff instanceof ContactsStaffActivity_);
        Activity card = tap(staff, name);
        awaitShown(card, name);
        return card;
    }
}
