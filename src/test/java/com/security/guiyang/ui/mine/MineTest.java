/*
 * Tests the mine tab and the screens it opens: avatar upload, password change and its input
 * checks, the temporary security certificate, the permission settings hints, the version row and
 * logout. mine() logs in and opens the main screen on the mine tab. Most tests start from it and
 * take the screen a tap launched with startNext. loginCode calls the login API directly, so a
 * password change is checked against the server and not only through the UI. Server results are
 * read with blocking Retrofit calls right after each action.
 */
package com.security.guiyang.ui.mine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.security.guiyang.AppTestCase;
import com.security.guiyang.R;
import com.security.guiyang.api.SecurityApi;
import com.security.guiyang.api.UsersApi;
import com.security.guiyang.map.TrackUtils;
import com.security.guiyang.model.SecurityStudyModel;
import com.security.guiyang.net.RetrofitClient;
import com.security.guiyang.ui.LoginActivity_;
import com.security.guiyang.ui.MainActivity_;
import com.security.guiyang.utils.Hash;
import com.security.guiyang.utils.UserUtils;
import com.tencent.mmkv.MMKV;

import io.rong.imkit.RongIM;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.Collections;

public class MineTest extends AppTestCase {

    /** The main screen on its mine tab, as after logging in with the account. */
    private static MainActivity_ mine(String account) {
        login(account);
        MainActivity_ main = start(MainActivity_.class);
        main.findViewById(R.id.mine).performClick();
        return main;
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static int loginCode(String account, String password) {
        JsonObject body = new JsonObject();
        body.addProperty("account", account);
        // The password goes out as the upper-case MD5 digest; the tests read the returned code as
        // 1 when accepted and -1 when refused.
        body.addProperty("password", Hash.md5(password).toUpperCase());
        return RetrofitClient.create(UsersApi.class).login(RetrofitClient.createJsonBody(body)).blockingFirst().code;
    }

    @Test
    public void avatarPickedIsUploadedAndSetOnServer() throws Exception {
        MainActivity_ main = mine(GUARD);
        main.findViewById(R.id.myInformationText).performClick();
        Activity info = startNext(main);
        // The account number showing in the list means the info screen has loaded before the
        // avatar is tapped.
        await(() -> showsText(info.findViewById(R.id.mRecyclerView), "GYBA2019001"));

        // The tap opens the picture selector; instead of driving its UI, the test hands a result
        // to the selector's static listener.
        info.findViewById(R.id.userIconImage).performClick();
        File picked = File.createTempFile("avatar", ".png");
        // A few arbitrary bytes that are compared one for one after the upload and download.
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        Files.write(picked.toPath(), bytes);
        LocalMedia media = new LocalMedia();
        media.setPath(picked.getPath());
        PictureSelectionConfig.listener.onResult(Collections.singletonList(media));
        // The stored icon moves off the seeded path only once the upload and the profile update
        // have both finished.
        await(() -> !"seed/avatar.png".equals(UserUtils.getUserInfo().icon));

        String icon = UserUtils.getUserInfo().icon;
        // The server profile holds the same icon path that the app stored locally.
        assertEquals(icon, RetrofitClient.create(UsersApi.class).getMyInformation().blockingFirst().data.icon);
        // Downloading by that path must return exactly the bytes that were picked, so the path
        // points at the uploaded file.
        assertArrayEquals(bytes, new URL("http://api.backend.example:8080/GuiyangSecurity/huawei_cloud/obs/download?path="
                + icon).openStream().readAllBytes());
    }

    @Test
    public void changePasswordThenOnlyTheNewOneLogsIn() throws Exception {
        MainActivity_ main = mine(GUARD);
        main.findViewById(R.id.changePasswordText).performClick();
        Activity change = startNext(main);
        type(change, R.id.oldPassEdit, PASSWORD);
        type(change, R.id.newPassEdit, "654321");
        type(change, R.id.affirmPassEdit, "654321");
        change.findViewById(R.id.confirmButton).performClick();
        await(change::isFinishing);
        assertEquals(change.getString(R.string.operate_successfully), lastToast());
        // The old password is now refused with -1 and the new one accepted with 1.
        assertEquals(-1, loginCode(GUARD, PASSWORD));
        assertEquals(1, loginCode(GUARD, "654321"));
    }

    @Test
    public void changePasswordChecksShowToasts() {
        login(GUARD);
        Activity change = start(ChangePasswordActivity_.class);
        // With every field empty, the first check reported is the missing old password.
        change.findViewById(R.id.confirmButton).performClick();
        assertEquals(change.getString(R.string.mine_old_password_hint), lastToast());

        type(change, R.id.oldPassEdit, PASSWORD);
        type(change, R.id.newPassEdit, "654321");
        // The new password and its confirmation differ by one digit, so the mismatch toast comes
        // before any request.
        type(change, R.id.affirmPassEdit, "654322");
        change.findViewById(R.id.confirmButton).performClick();
        assertEquals(change.getString(R.string.mine_two_password_different), lastToast());

        // The confirmation now matches but the old password is wrong; only the server can tell, so
        // the toast is awaited.
        type(change, R.id.oldPassEdit, "000000");
        type(change, R.id.affirmPassEdit, "654321");
        change.findViewById(R.id.confirmButton).performClick();
        await(() -> "原密码错误".equals(lastToast()));
        assertFalse(change.isFinishing());
        // The failed change left the original password working on the server.
        assertEquals(1, loginCode(GUARD, PASSWORD));
    }

    @Test
    public void temporaryCertificateShowsOnceStudiesAreDone() throws Exception {
        MainActivity_ main = mine(GUARD);
        main.findViewById(R.id.permissionSecurityLayout).performClick();
        // Peeking leaves the intent queued for startNext and keeps a copy to start a second screen
        // with later.
        Intent intent = shadowOf(main).peekNextStartedActivity();
        assertEquals(1, intent.getIntExtra("Status", 0));
        Activity none = startNext(main);
        // While studies remain, the empty layout shows with its hint text and the certificate
        // image stays hidden.
        await(() -> none.findViewById(R.id.linearLayout).getVisibility() == View.VISIBLE);
        assertEquals("请在执勤在线中点击“临时保安证”获得", ((TextView) none.findViewById(R.id.emptyText)).getText().toString());
        assertEquals(View.GONE, none.findViewById(R.id.image).getVisibility());
        assertEquals(View.GONE, none.findViewById(R.id.btnCommit).getVisibility());

        SecurityApi study = RetrofitClient.create(SecurityApi.class);
        // Logs every study item of the guard as done through the API, so a fresh screen with the
        // same intent should show the certificate.
        for (SecurityStudyModel item : study.getMyAll().blockingFirst().data) {
            study.addStudyLog(item.getId()).blockingFirst();
        }
        // A fresh activity is needed because the first one already loaded its state.
        Activity card = start(MineSecurityActivity_.class, intent);
        await(() -> card.findViewById(R.id.image).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, card.findViewById(R.id.linearLayout).getVisibility());
        assertEquals(View.GONE, card.findViewById(R.id.btnCommit).getVisibility());
    }

    @Test
    public void permissionSettingsOpenSystemPagesAndMarkSet() throws Exception {
        // A controller is kept so the activity can be paused and resumed later, which makes it
        // refresh its labels.
        ActivityController<PermissionSettingsActivity_> controller = Robolectric.buildActivity(PermissionSettingsActivity_.class).setup();
        PermissionSettingsActivity_ settings = controller.get();
        String set = settings.getString(R.string.mine_permission_have_set), notSet = settings.getString(R.string.mine_permission_not_set);
        assertEquals(notSet, ((TextView) settings.findViewById(R.id.startText)).getText().toString());

        int[] rows = {R.id.startLayout, R.id.notifyLayout};
        String[] pages = {Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Settings.ACTION_APP_NOTIFICATION_SETTINGS};
        for (int i = 0; i < 2; i++) {
            settings.findViewById(rows[i]).performClick();
            Activity hint = startNext(settings);
            // The first row opens the hint with isStart true, the second with false.
            assertEquals(i == 0, ((PermissionSettingsHintActivity) hint).isStart);
            hint.findViewById(R.id.toSetButton).performClick();
            // Each hint launches the system settings page that belongs to its row.
            assertEquals(pages[i], shadowOf(hint).getNextStartedActivity().getAction());
            assertEquals(View.VISIBLE, hint.findViewById(R.id.setLayout).getVisibility());
            assertEquals(View.GONE, hint.findViewById(R.id.toSetButton).getVisibility());
            hint.findViewById(R.id.setCompleteButton).performClick();
            assertTrue(hint.isFinishing());
            // After resuming, only the start row reads as set on the first pass, and both rows on
            // the second.
            controller.pause().resume();
            assertEquals(set, ((TextView) settings.findViewById(R.id.startText)).getText().toString());
            assertEquals(i == 0 ? notSet : set, ((TextView) settings.findViewById(R.id.notifyText)).getText().toString());
        }
    }

    @Test
    public void versionRowShowsVersionAndChecksUpgrade() throws Exception {
        MainActivity_ main = mine(GUARD);
        // The version label is the package's versionName with a leading v.
        String version = main.getPackageManager().getPackageInfo(main.getPackageName(), 0).versionName;
        assertNotNull(version);
        assertEquals("v" + version, ((TextView) main.findViewById(R.id.versionText)).getText().toString());
        main.findViewById(R.id.versionLayout).performClick();
        // The upgrade check triggered by the tap leaves the main screen open.
        assertFalse(main.isFinishing());
    }

    @Test
    public void mineTabShowsUserAndLogoutReturnsToLogin() {
        // Set first so that its clearing by logout can be seen at the end.
        TrackUtils.setNeedRunning(true);
        MainActivity_ main = mine(GUARD);
        assertEquals("刘洋", ((TextView) main.findViewById(R.id.userNameText)).getText().toString());
        assertEquals("贵州黔安保安服务有限公司", ((TextView) main.findViewById(R.id.belongCompanyText)).getText().toString());
        main.findViewById(R.id.logoutText).performClick();
        // Logout finishes the main screen and clears the user info, the stored Authorization
        // token, the tracking flag and the IM user.
        assertTrue(main.isFinishing());
        assertNull(UserUtils.getUserInfo());
        assertEquals("", MMKV.defaultMMKV().decodeString("Authorization", ""));
        assertFalse(TrackUtils.isNeedRunning());
        assertNull(RongIM.getInstance().getCurrentUserId());
        // The next launch recorded on the application is the login screen.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity_.class.getName(), next.getComponent().getClassName());
    }
}
