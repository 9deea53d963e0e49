/*
 * Login screen that signs a user in with a phone number plus either a password or an SMS code.
 * Click handlers check the fields, build a JSON body and subscribe through RetrofitClient, reusing
 * the inherited mObservable for each request. When login succeeds, loginObserver saves the
 * remembered values, stores the returned user through UserUtils and opens MainActivity. When a
 * code request succeeds, a countdown disables the code button until it finishes. Views are bound
 * before afterViews runs, so afterViews is where saved values are restored.
 */
package com.security.guiyang.ui;

import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.gyf.immersionbar.ImmersionBar;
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
import com.security.guiyang.utils.UserUtils;
import com.tencent.mmkv.MMKV;

import okhttp3.RequestBody;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_login)
public class LoginActivity extends BaseActivity {

    @ViewById
    EditText nameEdit, passEdit, authCodeEdit;

    @ViewById
    TextView authCodeLoginText;

    @ViewById
    CheckBox rememberPassCheck;

    @ViewById
    LinearLayout authCodeLayout;

    @ViewById
    Button getAuthCodeButton;

    /**
     * Keys for saved login values; NAME is used both in MMKV and in the "LOGIN" SharedPreferences
     * file.
     */
    private static final String NAME = "LOGIN_NAME";
    private static final String PASS = "LOGIN_PASS";
    private static final String REMEMBER = "LOGIN_IS_REMEMBER_PASS";

    /**
     * Opened in afterViews; loginObserver writes the account name here on every successful login,
     * whether or not remembering is on.
     */
    private SharedPreferences mSharedPreferences;

    /**
     * False selects password mode and true selects SMS-code mode; loginButton checks and sends the
     * field that matches this flag.
     */
    private boolean isAuthCodeLogin = false;

    @AfterViews
    public void afterViews() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.loginStatusBarColor)
                .init();

        // The checkbox restores the saved flag first, and the saved name and password are filled
        // in only while it is checked.
        rememberPassCheck.setChecked(MMKV.defaultMMKV().decodeBool(REMEMBER, false));
        if(rememberPassCheck.isChecked()) {
            nameEdit.setText(MMKV.defaultMMKV().decodeString(NAME, ""));
            passEdit.setText(MMKV.defaultMMKV().decodeString(PASS, ""));
        }

        mSharedPreferences = getSharedPreferences("LOGIN", MODE_PRIVATE);
        // The name field is then set again from SharedPreferences, so it shows the last account
        // that logged in even when remembering is off.
        nameEdit.setText(mSharedPreferences.getString(NAME, ""));

        // Starts in password mode to match isAuthCodeLogin being false.
        authCodeLayout.setVisibility(View.GONE);
    }

    @Click
    void authCodeLoginText() {
        isAuthCodeLogin = !isAuthCodeLogin;
        passEdit.setVisibility(isAuthCodeLogin ? View.GONE : View.VISIBLE);
        authCodeLayout.setVisibility(isAuthCodeLogin ? View.VISIBLE : View.GONE);
        authCodeLoginText.setText(isAuthCodeLogin ? R.string.login_password_login : R.string.login_sms_login);
    }

    @Click
    void rememberPassCheck() {
        // The flag is saved as soon as the box is tapped, while the saved name and password change
        // only after a successful login.
        MMKV.defaultMMKV().encode(REMEMBER, rememberPassCheck.isChecked());
    }

    @Click
    void getAuthCodeButton() {
        // A code is requested only for a number that StringUtils.isMobile accepts, because the
        // name field doubles as the phone number.
        if(!StringUtils.isMobile(nameEdit.getText().toString())) {
            ToastUtils.showShort(R.string.login_input_phone_num);
        } else {
            mObservable = RetrofitClient.create(UsersApi.class).getSmsAuthCode(2, nameEdit.getText().toString());
            RetrofitClient.subscribe(mObservable, getAuthCodeObserver);
        }
    }

    @Click
    void loginButton() {
        // Checks run in order and stop at the first failure, so only one toast appears; only the
        // field for the current mode must be non-empty.
        if(!StringUtils.isMobile(nameEdit.getText().toString())) {
            ToastUtils.showShort(R.string.login_input_phone_num);
            return;
        }

        if(isAuthCodeLogin && TextUtils.isEmpty(authCodeEdit.getText().toString())) {
            ToastUtils.showShort(R.string.login_input_auth_code);
            return;
        }

        if(!isAuthCodeLogin && TextUtils.isEmpty(passEdit.getText().toString())) {
            ToastUtils.showShort(R.string.login_input_pass_word);
            return;
        }

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("account", nameEdit.getText().toString());
        if(isAuthCodeLogin) {
            jsonObject.addProperty("authCode", authCodeEdit.getText().toString());
        } else {
            // In password mode the server receives the upper-cased result of Hash.md5, not the
            // typed text; the remembered copy in onSuccess is still the typed text.
            jsonObject.addProperty("password", Hash.md5(passEdit.getText().toString()).toUpperCase());
        }
        RequestBody requestBody = RetrofitClient.createJsonBody(jsonObject);
        mObservable = RetrofitClient.create(UsersApi.class).login(requestBody);
        RetrofitClient.subscribe(mObservable, loginObserver);
    }

    @Click
    void forgetPasswordText() {
        ResetPasswordActivity_.intent(this).start();
    }

    private RetrofitObserver<UserModel> loginObserver = new RetrofitObserver<UserModel>(this) {

        @Override
        public void onSuccess(UserModel data) {
            // When unchecked, both remembered values are overwritten with empty strings.
            if(rememberPassCheck.isChecked()) {
                MMKV.defaultMMKV().encode(NAME, nameEdit.getText().toString());
                MMKV.defaultMMKV().encode(PASS, passEdit.getText().toString());
            } else {
                MMKV.defaultMMKV().encode(NAME, "");
                MMKV.defaultMMKV().encode(PASS, "");
            }
            mSharedPreferences.edit().putString(NAME, nameEdit.getText().toString()).apply();

            UserUtils.setUserInfo(data);
            MainActivity_.intent(LoginActivity.this).start();
            // Finishing removes the login screen from the back stack once MainActivity has been
            // started.
            finish();
        }
    };

    private RetrofitObserver<Object> getAuthCodeObserver = new RetrofitObserver<Object>(this) {
        @Override
        public void onSuccess(Object data) {
            ToastUtils.showShort(R.string.login_sms_auth_code_send_succ);
            // The button stays disabled until the timer's onFinish, so a new request waits one
            // full interval.
            getAuthCodeButton.setEnabled(false);
            getAuthCodeTimer.start();
        }
    };

    /**
     * Counts down Configurations.SMS_MIN_INTERVAL milliseconds, ticking once per second.
     */
    private CountDownTimer getAuthCodeTimer = new CountDownTimer(Configurations.SMS_MIN_INTERVAL, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction, e.g. 42,500 ms left shows "42".
            getAuthCodeButton.setText(String.valueOf(millisUntilFinished/1000));
        }

        @Override
        public void onFinish() {
            getAuthCodeButton.setText(R.string.login_get_auth_code);
            getAuthCodeButton.setEnabled(true);
        }
    };

    @Override
    protected void onDestroy() {
        // Cancelling stops further onTick and onFinish calls from touching the button of a
        // destroyed activity.
        getAuthCodeTimer.cancel();
        super.onDestroy();
    }
}
