/*
 * Shows the user's first pending security study item as a video or text fragment. It holds the
 * next-step button until a countdown of the item's readnum seconds has run or the fragment reports
 * it is done. getList loads the items, and an empty list sends the user to MineSecurityActivity_
 * and closes this screen. Fragments report progress through sendMessage, which shows or hides the
 * loading dialog and drives the countdown in runnable. Pressing the button logs the study of the
 * current item and starts this screen again, so each run shows whichever item the server returns
 * first.
 */
package com.security.guiyang.ui.online;

import android.graphics.Color;
import android.os.Handler;
import android.util.Log;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.security.guiyang.R;
import com.security.guiyang.api.SecurityApi;
import com.security.guiyang.base.BaseActivity;
import com.security.guiyang.model.SecurityStudyModel;
import com.security.guiyang.net.RetrofitClient;
import com.security.guiyang.net.RetrofitObserver;
import com.security.guiyang.ui.mine.MineSecurityActivity_;
import com.security.guiyang.ui.mine.MyInformationActivity_;
import com.security.guiyang.ui.online.study.ContentStudyFragment_;
import com.security.guiyang.ui.online.study.FragmentListener;
import com.security.guiyang.ui.online.study.VideoStudyFragment_;
import com.security.guiyang.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_online_security_study)
public class SecurityStudyActivity extends BaseActivity implements FragmentListener {
    /**
     * Log tag for this screen's messages.
     */
    private static String TAG = "123456";
    @ViewById
    FrameLayout fragment;

    @ViewById
    Button btnCommit;

    @ViewById
    RelativeLayout relativeLayout;

    private LoadingDialog mLoadingDialog;
    private FragmentManager mSupportFragmentManager;
    private FragmentTransaction mTransaction;
    /**
     * Item shown on this screen; btnCommit reads its id, so it must be set by getList first.
     */
    private SecurityStudyModel model;
    /**
     * Seconds left before the button is enabled; set from the item and counted down by runnable.
     */
    private int readnum;

    private int listCount = 0;
    private List<Fragment> fragmentList = new ArrayList<>();

    @AfterViews
    public void afterViews() {
        setToolbarTitle(R.string.online_security_card);
        init();
        getList();
    }

    Handler handler = new Handler();
    /**
     * Runs once a second: while readnum is above zero it shows the remaining seconds, decrements
     * the count and posts itself again; at zero it enables the button.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (readnum == 0) {
                // Clears any pending post of this runnable so the countdown stops once the button
                // is enabled.
                handler.removeCallbacks(runnable);
                btnCommit.setText("下一步");
                //设置按钮颜色背景
                btnCommit.setBackgroundColor(Color.parseColor("#4A7EC6"));
                btnCommit.setEnabled(true);
            } else {
                btnCommit.setText(readnum + "s 后可以点击下一步");
                readnum--;
                handler.postDelayed(this, 1000);
            }
        }
    };

    private void init() {
        mLoadingDialog = new LoadingDialog(this).builder();
        mLoadingDialog.setCanceledOnTouchOutside(false);
        mSupportFragmentManager = getSupportFragmentManager();
        mTransaction = mSupportFragmentManager.beginTransaction();
    }

    /**
     * Each call builds and commits its own transaction. The target is added only when isShowTarget
     * is true, and of the fragments in fragmentList only the target is shown while the rest are
     * hidden.
     */
    private void hideOthersFragment(Fragment targetFragment, boolean isShowTarget) {
        mTransaction = mSupportFragmentManager.beginTransaction();
        if (isShowTarget) {//是否添加目标Fragment
            mTransaction.add(R.id.fragment, targetFragment);
        }
        for (Fragment fragment : fragmentList) {
            if (targetFragment.equals(fragment)) {
                mTransaction.show(fragment);
            } else {
                mTransaction.hide(fragment);
            }
        }
        mTransaction.commit();
    }

    private void getList() {
        mObservable = RetrofitClient.create(SecurityApi.class).getMyAll();
        RetrofitClient.subscribe(mObservable, new RetrofitObserver<List<SecurityStudyModel>>() {
            @Override
            public void onSuccess(List<SecurityStudyModel> studyList) {
                listCount = studyList.size();
                if (listCount > 0) {
                    // Only the first item is studied on this screen; later items come on later
                    // runs, after each study is logged.
                    model = studyList.get(0);
                    Log.v(TAG, "" + model.getId());
                    readnum = model.getReadnum();
                    setToolbarTitle(model.getTitle());
                    // The label shows the full wait, but the countdown only starts when the
                    // fragment sends state 1.
                    btnCommit.setText(readnum + "s 后可以点击下一步");
                    // An ntype of 2 selects the video fragment, fed with the file URL; any other
                    // value shows the text content.
                    if (model.getNtype() == 2) { //视频
                        hideOthersFragment(VideoStudyFragment_.builder().mp4Path(model.getFileurl()).build(), true);
                    } else {//文字
                        hideOthersFragment(ContentStudyFragment_.builder().content(model.getContent()).build(), true);

                    }
                } else {
                    // With no pending item, opens the personal security screen with Status 1 and
                    // closes this one.
                    MineSecurityActivity_.intent(getActivity()).Status(1).start();
                    finish();
                }
            }
        });
    }

    @Click
    void btnCommit() {
        mLoadingDialog.show();
        mObservable = RetrofitClient.create(SecurityApi.class).addStudyLog(model.getId());
        RetrofitClient.subscribe(mObservable, new RetrofitObserver<List<SecurityStudyModel>>() {
            @Override
            public void onSuccess(List<SecurityStudyModel> model) {
                mLoadingDialog.dismiss();
                // Starting this screen again reloads the list so the next pending item is shown.
                SecurityStudyActivity_.intent(getActivity()).start();
                finish();
            }
        });
    }

    @Click
    void relativeLayout() {
        // Opens the user's information screen and closes this one.
        MyInformationActivity_.intent(SecurityStudyActivity.this).start();
        finish();
    }

    @Override
    public void sendMessage(int state, String msg) {
        Log.d(TAG, "changed state to " + state + " playWhenReady: " + msg);
        if (state == 0) {
            mLoadingDialog.show();
        } else if (state == 1) {
            mLoadingDialog.dismiss();
            // Example: with readnum 3, the ticks at 1, 2 and 3 seconds show 3, 2 and 1, and the
            // fourth tick, about 4 seconds after state 1, enables the button.
            handler.postDelayed(runnable, 1000);
        } else if (state == 2) {
            // State 2 drops the rest of the countdown and does the same enabling steps as runnable
            // does at zero.
            handler.removeCallbacks(runnable);
            btnCommit.setText("下一步");
            //设置按钮颜色背景
            btnCommit.setBackgroundColor(Color.parseColor("#4A7EC6"));
            btnCommit.setEnabled(true);
        }
    }
}
