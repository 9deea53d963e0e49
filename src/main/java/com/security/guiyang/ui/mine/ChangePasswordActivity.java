/*
 * Validates three password fields and sends the change request. Each tap on the confirm button
 * runs the checks in order and stops at the first failure with a toast. When all checks pass, it
 * MD5-hashes the old and new passwords and posts them as JSON through UsersApi. The activity
 * closes only when the server call succeeds.
 */
package com.security.guiyang.ui.mine;

import android.text.TextUtils;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.security.guiyang.R;
import com.security.guiyang.api.UsersApi;
import com.security.guiyang.base.BaseActivity;
import com.security.guiyang.model.UserModel;
import com.security.guiyang.net.RetrofitClient;
import com.security.guiyang.net.RetrofitObserver;
import com.security.guiyang.utils.Hash;
import com.security.guiyang.utils.ToastUtils;

import okhttp3.RequestBody;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_mine_change_password)
public class ChangePasswordActivity extends BaseActivity {

    /**
     * These fields are filled by the subclass when the layout is set, so they are null until then.
     */
    @ViewById
    EditText oldPassEdit,newPassEdit,affirmPassEdit;

    @AfterViews
    public void afterViews() {
        // 设置标题
        setToolbarTitle(R.string.mine_change_password);
    }

    @Click
    void confirmButton() {

        // The checks are ordered so the user hears about the topmost empty field first; only the
        // first failing check shows a toast.
        if(TextUtils.isEmpty(oldPassEdit.getText().toString())) {
            ToastUtils.showShort(R.string.mine_old_password_hint);

        } else if(TextUtils.isEmpty(newPassEdit.getText().toString())) {
            ToastUtils.showShort(R.string.mine_new_password_hint);

        } else if(TextUtils.isEmpty(affirmPassEdit.getText().toString())) {
            ToastUtils.showShort(R.string.mine_affirm_password_hint);

        } else if(!newPassEdit.getText().toString().equals(affirmPassEdit.getText().toString())) {
            ToastUtils.showShort(R.string.mine_two_password_different);

        } else {

            JsonObject params = new JsonObject();
            // Both passwords are passed through Hash.md5 and upper-cased before sending, so no
            // plain text goes into the JSON body.
            params.addProperty("oldPass", Hash.md5(oldPassEdit.getText().toString()).toUpperCase());
            params.addProperty("newPass", Hash.md5(newPassEdit.getText().toString()).toUpperCase());
            RequestBody body = RetrofitClient.createJsonBody(params);

            // The request is kept in the inherited mObservable field before it is subscribed.
            mObservable = RetrofitClient.create(UsersApi.class).changePassword(body);
            RetrofitClient.subscribe(mObservable, new RetrofitObserver<UserModel>(this) {
                @Override
                public void onSuccess(UserModel model) {
                    ToastUtils.showShort(R.string.operate_successfully);
                    // On a failed call the screen stays open, so the user can correct the fields
                    // and try again.
                    ChangePasswordActivity.this.finish();
                }
            });
        }

    }
}
