package com.security.guiyang.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.security.guiyang.AppTestCase;
import com.security.guiyang.R;
import com.security.guiyang.utils.UserUtils;

import org.junit.Test;

public class LoginTest extends AppTestCase {

    @Test
    public void startOpensLoginThenPasswordLoginOpensMain() throws Exception {
        Activity login = startNext(start(StartActivity_.class));
        assertTrue(login instanceof LoginActivity_);

        ((EditText) login.findViewById(R.id.nameEdit)).setText(GUARD);
        ((EditText) login.findViewById(R.id.passEdit)).setText(PASSWORD);
        login.findViewById(R.id.loginButton).performClick();
        await(login::isFinishing);

        assertEquals(GUARD, UserUtils.getUserInfo().account);
        assertEquals(MainActivity_.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }
}
