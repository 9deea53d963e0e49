/*
 * Exercises the network layer against AppTestCase's server. It covers the path taken when the
 * server no longer accepts the stored token, and how RetrofitObserver routes an answer by its
 * envelope code to onSuccess, onFail or the logout path. It also checks that the Authorization
 * token from a login answer is kept in MMKV and sent back, and that a destroyed screen does not
 * store the answer it asked for.
 */
package com.security.guiyang.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.security.guiyang.AppTestCase;
import com.security.guiyang.R;
import com.security.guiyang.api.UsersApi;
import com.security.guiyang.model.UserModel;
import com.security.guiyang.ui.LoginActivity_;
import com.security.guiyang.ui.government.EquipmentApplyActivity_;
import com.security.guiyang.ui.mine.MyInformationActivity_;
import com.security.guiyang.utils.UserUtils;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

public class NetTest extends AppTestCase {

    @Test
    public void forgottenTokenSendsTheUserBackToLogin() throws Exception {
        // Logging in stores the user and token, and server.reset() afterwards leaves the app with
        // a token the server answers as not logged in.
        login(GUARD);
        server.reset();
        Activity info = start(MyInformationActivity_.class);
        // The screen's own request gets that answer, and the test waits until it has closed the
        // screen.
        await(info::isFinishing);
        assertEquals(info.getString(R.string.base_http_network_not_login), lastToast());
        assertNull(UserUtils.getUserInfo());
        // The login screen is started from the application context, which is why
        // FLAG_ACTIVITY_NEW_TASK is expected on the intent.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity_.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void envelopeCodeDecidesSuccessLogoutOrMessage() throws Exception {
        login(GUARD);
        List<String> seen = new ArrayList<>();
        // A local observer that records each callback in order, so that the test can tell which of
        // onSuccess, onFail and onFinish ran.
        class Recorder extends RetrofitObserver<UserModel> {
            @Override
            public void onSuccess(UserModel user) {
                seen.add("success " + user.account);
            }

            @Override
            public void onFail(int code, String msg) {
                seen.add("fail " + code + " " + msg);
            }

            @Override
            public void onFinish() {
                seen.add("finish");
            }
        }
        UsersApi api = RetrofitClient.create(UsersApi.class);
        RetrofitClient.subscribe(api.getMyInformation(), new Recorder());
        // onFinish ends every call here, so once it is recorded, the first entry is the call's
        // outcome.
        await(() -> seen.contains("finish"));
        assertEquals("success " + GUARD, seen.get(0));

        seen.clear();
        JsonObject body = new JsonObject();
        body.addProperty("oldPass", "0");
        body.addProperty("newPass", "1");
        RetrofitClient.subscribe(api.changePassword(RetrofitClient.createJsonBody(body)), new Recorder());
        await(() -> seen.contains("finish"));
        // A rejected request reaches onFail with code -1 and the server's message, and the same
        // message is shown as a toast.
        assertEquals("fail -1 原密码错误", seen.get(0));
        assertEquals("原密码错误", lastToast());

        seen.clear();
        server.reset();
        RetrofitClient.subscribe(api.getMyInformation(), new Recorder());
        await(() -> seen.contains("finish"));
        // With the token forgotten, only "finish" is recorded: neither onSuccess nor onFail runs,
        // the not-logged-in toast is shown and the stored user is cleared.
        assertEquals(1, seen.size());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.base_http_network_not_login), lastToast());
        assertNull(UserUtils.getUserInfo());
    }

    @Test
    public void tokenFromLoginAnswerIsSentBack() {
        UsersApi api = RetrofitClient.create(UsersApi.class);
        // Called blockingly with no login, the envelope carries code 2 rather than data.
        assertEquals(2, api.getMyInformation().blockingFirst().code);
        login(GUARD);
        String token = MMKV.defaultMMKV().decodeString("Authorization", "");
        assertFalse(token.isEmpty());
        assertEquals(GUARD, api.getMyInformation().blockingFirst().data.account);
        assertEquals("a later answer without the header keeps it", token, MMKV.defaultMMKV().decodeString("Authorization", ""));

        login(POLICE);
        // A second login replaces the stored token instead of keeping the first one.
        assertFalse(token.equals(MMKV.defaultMMKV().decodeString("Authorization", "")));
        assertEquals(POLICE, api.getMyInformation().blockingFirst().data.account);
    }

    @Test
    public void aClosedScreenGetsNoAnswer() {
        login(GUARD);
        synchronized (server) { // the server answers once the screen is gone
            Robolectric.buildActivity(EquipmentApplyActivity_.class).setup().pause().stop().destroy();
        }
        // Waits for the call sent during setup to complete; the list's cache key must still be
        // unset afterwards.
        awaitCalls();
        assertNull("the list's first page was not kept", MMKV.defaultMMKV().decodeString("LIST_CACHE_NAME_EQUIPMENT_APPLY"));
    }
}
