/*
 * Resets a forgotten password using the phone number and an SMS code. The code button sends the
 * number to UsersApi with business type 3, then greys out and counts down until the resend
 * interval ends. The confirm button checks the form and posts the account, the code and the hashed
 * new password, closing the screen on success. Both requests go through RetrofitClient.subscribe,
 * so their callbacks run on the main thread.
 */
package com.security.guiyang.ui;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.security.guiyang.R;
import com.security.guiyang.api.UsersApi;
import com.security.guiyang.base.BaseActivity;
import com.security.guiyang.model.UserModel;
import com.security.guiyang.net.RetrofitClient;
import com.security.guiyang.net.RetrofitObserver;
import com.security.guiyang.utils.Configurations;
import com.security.guiyang.utils.Hash;
import com.security.guiyang.utils.StringUtils;
import com.security.guiyang.utils.ToastUtils;

import okhttp3.RequestBody;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 忘记密码：手机号 + 短信验证码 重置密码，成功后返回登录页
 */
@EActivity(R.layout.activity_reset_password)
public class ResetPasswordActivity extends BaseActivity {

    /**
     * 短信业务类型：重置密码（登录为 2）
     */
    private static final int SMS_BUSINESS_TYPE_RESET_PASSWORD = 3;

    /**
     * Bound by the view-binding subclass after the layout is set, so these fields are null before
     * that.
     */
    @ViewById
    EditText nameEdit, authCodeEdit, newPassEdit, affirmPassEdit;

    @ViewById
    Button getAuthCodeButton;

    @AfterViews
    public void afterViews() {
        setToolbarTitle(R.string.reset_password_title);
    }

    @Click
    void getAuthCodeButton() {
        if(!StringUtils.isMobile(nameEdit.getText().toString())) {
            ToastUtils.showShort(R.string.login_input_phone_num);
        } else {
            // Stored in the inherited mObservable; RetrofitClient.subscribe records its
            // subscription, so RetrofitClient.dispose with this observable can end it.
            mObservable = RetrofitClient.create(UsersApi.class)
                    .getSmsAuthCode(SMS_BUSINESS_TYPE_RESET_PASSWORD, nameEdit.getText().toString());
            RetrofitClient.subscribe(mObservable, new RetrofitObserver<Object>(this) {
                @Override
                public void onSuccess(Object data) {
                    ToastUtils.showShort(R.string.login_sms_auth_code_send_succ);
                    // Disabled only after the send succeeds, so a failed request leaves the button
                    // ready for another try.
                    getAuthCodeButton.setEnabled(false);
                    getAuthCodeTimer.start();
                }
            });
        }
    }

    @Click
    void confirmButton() {
        // The checks run in order, and the first failure shows its message and sends nothing. No
        // field is trimmed, so a password made only of spaces passes the empty check.
        if(!StringUtils.isMobile(nameEdit.getText().toString())) {
            ToastUtils.showShort(R.string.login_input_phone_num);
        } else if(TextUtils.isEmpty(authCodeEdit.getText().toString())) {
            ToastUtils.showShort(R.string.login_input_auth_code);
        } else if(TextUtils.isEmpty(newPassEdit.getText().toString())) {
            ToastUtils.showShort(R.string.mine_new_password_hint);
        } else if(TextUtils.isEmpty(affirmPassEdit.getText().toString())) {
            ToastUtils.showShort(R.string.mine_affirm_password_hint);
        } else if(!newPassEdit.getText().toString().equals(affirmPassEdit.getText().toString())) {
            ToastUtils.showShort(R.string.mine_two_password_different);
        } else {
            JsonObject params = new JsonObject();
            params.addProperty("account", nameEdit.getText().toString());
            params.addProperty("authCode", authCodeEdit.getText().toString());
            // Only the upper-cased MD5 digest from Hash.md5 leaves the device; the plain password
            // is not put in the body.
            params.addProperty("newPass", Hash.md5(newPassEdit.getText().toString()).toUpperCase());
            RequestBody body = RetrofitClient.createJsonBody(params);

            mObservable = RetrofitClient.create(UsersApi.class).resetPassword(body);
            RetrofitClient.subscribe(mObservable, new RetrofitObserver<UserModel>(this) {
                @Override
                public void onSuccess(UserModel model) {
                    ToastUtils.showShort(R.string.reset_password_succ);
                    ResetPasswordActivity.this.finish();
                }
            });
        }
    }

    /**
     * Built with the activity, before the views are bound; its callbacks run only after start,
     * which happens once the button exists.
     */
    private CountDownTimer getAuthCodeTimer = new CountDownTimer(Configurations.SMS_MIN_INTERVAL, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds left, truncated: 4999 ms remaining shows 4.
            getAuthCodeButton.setText(String.valueOf(millisUntilFinished/1000));
        }

        @Override
        public void onFinish() {
            getAuthCodeButton.setText(R.string.login_get_auth_code);
            getAuthCodeButton.setEnabled(true);
        }
    };
}
