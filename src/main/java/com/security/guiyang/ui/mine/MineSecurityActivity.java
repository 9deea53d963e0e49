/*
 * Shows the user's security card image loaded from SecurityApi.getStudyCer. afterViews sets the
 * title and the image placeholder, and hides the commit button when Status is 1. It then starts
 * the request. On success, showSecurityCer switches between the empty-hint layout and the card
 * image based on the returned status. The commit button only shows a success toast and closes the
 * screen.
 */
package com.security.guiyang.ui.mine;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.security.guiyang.R;
import com.security.guiyang.api.SecurityApi;
import com.security.guiyang.base.BaseActivity;
import com.security.guiyang.model.SecurityCerModel;
import com.security.guiyang.net.RetrofitClient;
import com.security.guiyang.net.RetrofitObserver;
import com.security.guiyang.utils.ToastUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_mine_my_security_card)
public class MineSecurityActivity extends BaseActivity {

    /**
     * Read from the launching intent by the subclass before afterViews runs. It stays 0 unless the
     * caller supplies it; MineMainFragment passes 1.
     */
    @Extra
    int Status = 0;

    @ViewById
    ImageView image;

    @ViewById
    Button btnCommit;

    @ViewById
    FrameLayout linearLayout;

    @ViewById
    TextView emptyText;


    private RequestOptions options;


    @AfterViews
    public void afterViews() {
        // 设置标题
        setToolbarTitle(R.string.mine_my_security);
        options = new RequestOptions()
                .placeholder(R.drawable.image_loading);
        // Only value 1 is acted on here. Other values leave the button as the layout defines it
        // until showSecurityCer decides.
        if (Status == 1) {
            btnCommit.setVisibility(View.GONE);
        }
        getStudyCer();
    }

    private void getStudyCer() {
        mObservable = RetrofitClient.create(SecurityApi.class).getStudyCer();
        RetrofitClient.subscribe(mObservable, new RetrofitObserver<SecurityCerModel>(this) {
            @Override
            public void onSuccess(SecurityCerModel response) {
                showSecurityCer(response.getStudycer());
            }
        });

    }

    @Click
    void btnCommit() {
        ToastUtils.showLong(R.string.operate_successfully);
        finish();
    }

    private void showSecurityCer(SecurityCerModel.SecurityCerModelModel cerModel) {
        emptyText.setText("请在执勤在线中点击“临时保安证”获得");
        // Status -1 shows the empty hint and hides the button. Status 2 shows the image, and shows
        // the button only when Status is 0. Any other value changes only the hint text. For
        // example, status 2 with Status 1 shows the image and no button.
        if (cerModel.getCerstatus() == -1) {
            linearLayout.setVisibility(View.VISIBLE);
            btnCommit.setVisibility(View.GONE);
        } else if (cerModel.getCerstatus() == 2) {
            linearLayout.setVisibility(View.GONE);
            image.setVisibility(View.VISIBLE);
            if (Status == 0) {
                btnCommit.setVisibility(View.VISIBLE);
            }
            // The certificate path is appended unencoded to the download query. The loading
            // drawable shows until the image arrives.
            Glide.with(this).load("http://api.security-app.example:8080/GuiyangSecurity/huawei_cloud/obs/download?path=" + cerModel.getCerUrl()).apply(options).into(image);
        }
    }
}
