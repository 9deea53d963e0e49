/*
 * Drives the login flows through the real screens against AppTestCase's server. The start screen
 * routes to the login screen without a stored user and to main with one. Password login checks its
 * input and server rejection, SMS login uses the code the server recorded, and a password reset
 * replaces the old password. The remember-password checkbox decides what the next login screen is
 * filled with.
 */
package com.security.guiyang.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.security.guiyang.AppTestCase;
import com.security.guiyang.R;
import com.security.guiyang.utils.UserUtils;

import org.junit.Test;

import server.Server;

public class LoginTest extends AppTestCase {

    @Test
    public void startOpensLoginThenPasswordLoginOpensMain() throws Exception {
        // startNext builds the activity the start screen launched, which is the login screen when
        // no user is stored.
        Activity login = startNext(start(StartActivity_.class));
        assertTrue(login instanceof LoginActivity_);

        ((EditText) login.findViewById(R.id.nameEdit)).setText(GUARD);
        ((EditText) login.findViewById(R.id.passEdit)).setText(PASSWORD);
        login.findViewById(R.id.loginButton).performClick();
        // The login screen finishes only after the server has accepted the credentials, and the
        // user is stored by then.
        await(login::isFinishing);

        assertEquals(GUARD, UserUtils.getUserInfo().account);
        assertEquals(MainActivity_.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void startWithUserOpensMain() {
        login(GUARD);
        Activity start = start(StartActivity_.class);
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(MainActivity_.class.getName(), next.getComponent().getClassName());
        // The flags must be exactly CLEAR_TOP and SINGLE_TOP, with no others set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, next.getFlags());
        assertTrue(start.isFinishing());
    }

    @Test
    public void passwordLoginChecksShowToasts() {
        Activity login = start(LoginActivity_.class);
        // "1380000" has only seven digits. The phone-number toast is asserted without waiting, so
        // this check runs before any request.
        type(login, R.id.nameEdit, "1380000");
        type(login, R.id.passEdit, PASSWORD);
        login.findViewById(R.id.loginButton).performClick();
        assertEquals(login.getString(R.string.login_input_phone_num), lastToast());

        type(login, R.id.nameEdit, GUARD);
        // A valid account with an empty password gets the password toast instead.
        type(login, R.id.passEdit, "");
        login.findViewById(R.id.loginButton).performClick();
        assertEquals(login.getString(R.string.login_input_pass_word), lastToast());

        type(login, R.id.passEdit, "654321");
        login.findViewById(R.id.loginButton).performClick();
        // A wrong password does reach the server, so the test waits for the server's message, and
        // the screen stays open with no user stored.
        await(() -> "账号或密码错误".equals(lastToast()));
        assertFalse(login.isFinishing());
        assertNull(UserUtils.getUserInfo());
    }

    @Test
    public void smsCodeLoginOpensMain() {
        Activity login = start(LoginActivity_.class);
        // Switches the screen to SMS-code login, which fills the authCodeEdit field.
        login.findViewById(R.id.authCodeLoginText).performClick();
        type(login, R.id.nameEdit, POLICE);
        login.findViewById(R.id.getAuthCodeButton).performClick();
        // The button turns disabled once the code has been sent, which marks when the request is
        // done.
        await(() -> !login.findViewById(R.id.getAuthCodeButton).isEnabled());
        assertEquals(login.getString(R.string.login_sms_auth_code_send_succ), lastToast());

        // Server.lastSmsCode returns the code the server generated for this number.
        type(login, R.id.authCodeEdit, Server.lastSmsCode(POLICE));
        login.findViewById(R.id.loginButton).performClick();
        await(login::isFinishing);
        assertEquals(POLICE, UserUtils.getUserInfo().account);
        assertEquals(MainActivity_.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void resetPasswordThenOnlyTheNewOneLogsIn() throws Exception {
        Activity login = start(LoginActivity_.class);
        login.findViewById(R.id.forgetPasswordText).performClick();
        // The login screen stays open and is used again after the reset screen closes.
        Activity reset = startNext(login);
        assertTrue(reset instanceof ResetPasswordActivity_);

        type(reset, R.id.nameEdit, GUARD);
        reset.findViewById(R.id.getAuthCodeButton).performClick();
        await(() -> !reset.findViewById(R.id.getAuthCodeButton).isEnabled());
        type(reset, R.id.authCodeEdit, Server.lastSmsCode(GUARD));
        type(reset, R.id.newPassEdit, "654321");
        type(reset, R.id.affirmPassEdit, "654321");
        reset.findViewById(R.id.confirmButton).performClick();
        await(reset::isFinishing);
        assertEquals(reset.getString(R.string.reset_password_succ), lastToast());

        type(login, R.id.nameEdit, GUARD);
        type(login, R.id.passEdit, PASSWORD);
        login.findViewById(R.id.loginButton).performClick();
        // After the reset, the old password is rejected and only the new one logs in.
        await(() -> "账号或密码错误".equals(lastToast()));
        type(login, R.id.passEdit, "654321");
        login.findViewById(R.id.loginButton).performClick();
        await(login::isFinishing);
        assertEquals(GUARD, UserUtils.getUserInfo().account);
    }

    @Test
    public void rememberPasswordKeepsItAcrossRestartOnlyWhenChecked() {
        Activity login = start(LoginActivity_.class);
        type(login, R.id.nameEdit, GUARD);
        type(login, R.id.passEdit, PASSWORD);
        // One click checks the box, so the name and password are remembered.
        login.findViewById(R.id.rememberPassCheck).performClick();
        login.findViewById(R.id.loginButton).performClick();
        await(login::isFinishing);

        // A fresh login screen reads back the checked box, the account and the password.
        Activity again = start(LoginActivity_.class);
        assertTrue(((CheckBox) again.findViewById(R.id.rememberPassCheck)).isChecked());
        assertEquals(GUARD, text(again, R.id.nameEdit));
        assertEquals(PASSWORD, text(again, R.id.passEdit));

        // Unchecking before the next login keeps the account but clears the remembered password,
        // as the third screen shows.
        again.findViewById(R.id.rememberPassCheck).performClick();
        again.findViewById(R.id.loginButton).performClick();
        await(again::isFinishing);

        Activity third = start(LoginActivity_.class);
        assertFalse(((CheckBox) third.findViewById(R.id.rememberPassCheck)).isChecked());
        assertEquals(GUARD, text(third, R.id.nameEdit));
        assertEquals("", text(third, R.id.passEdit));
    }

    /**
     * Sets the text directly, without key events.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }
}
