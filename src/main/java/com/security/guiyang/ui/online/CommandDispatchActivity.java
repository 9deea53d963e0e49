/*
 * Shows the logged-in user's latest command dispatch request and lets them file a new one, recall
 * a pending one or apply again after a decline. afterViews fills in user and company, hides the
 * recall, reapply and reason views, and fetches the last request. showDetails picks the screen
 * state from its status, moving to another screen for urgent pending or approved requests. The
 * date pickers and submit write into one shared model, mCommandDispatch, which getCommandDispatch
 * creates on first use and showDetails replaces. isEditable decides whether the date fields,
 * inputs and submit button respond.
 */
package com.security.guiyang.ui.online;

import android.app.DatePickerDialog;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.security.guiyang.R;
import com.security.guiyang.api.CommandDispatchApi;
import com.security.guiyang.base.BaseActivity;
import com.security.guiyang.model.CommandDispatchModel;
import com.security.guiyang.net.RetrofitClient;
import com.security.guiyang.net.RetrofitObserver;
import com.security.guiyang.utils.TimeUtils;
import com.security.guiyang.utils.ToastUtils;
import com.security.guiyang.utils.UserUtils;

import java.util.Calendar;

import okhttp3.RequestBody;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_online_command_dispatch)
public class CommandDispatchActivity extends BaseActivity {

    @ViewById
    TextView applyUserText;
    @ViewById
    TextView belongCompanyText;
    @ViewById
    TextView startTimeText;
    @ViewById
    TextView endTimeText;
    @ViewById
    EditText descriptionEdit;
    @ViewById
    EditText applyPeopleNumEdit;
    @ViewById
    TextView declineReasonText;

    @ViewById
    TextView recallApplyText;
    @ViewById
    Button confirmButton;
    @ViewById
    Button applyAgainButton;
    @ViewById
    Button urgentDispatchButton;

    /**
     * Set by showDetails and applyAgainButton; only read at the end of showDetails to enable or
     * lock the form.
     */
    private boolean isEditable = false;

    private CommandDispatchModel mCommandDispatch;
    /**
     * 23 h + 59 min + 59 s + 999 ms = 86,399,999 ms, one millisecond short of a day, so an end
     * date covers the whole day when the parsed date is that day's start.
     */
    private static final long END = 23 * 3600 * 1000L + 59 * 60 * 1000L + 59 * 1000L + 999;

    @AfterViews
    public void afterViews() {
        ImmersionBar.with(this)
                .keyboardEnable(true)
                .init();

        setToolbarTitle(R.string.online_command_dispatch);

        applyUserText.setText(UserUtils.getUserInfo().name);
        // A user with no company shows an empty company field.
        belongCompanyText.setText(null != UserUtils.getUserInfo().company ? UserUtils.getUserInfo().company.name : "");
        recallApplyText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        recallApplyText.setVisibility(View.GONE);
        applyAgainButton.setVisibility(View.GONE);
        declineReasonText.setVisibility(View.GONE);

        // Until this response arrives the form keeps its layout defaults; showDetails then sets
        // the real state.
        getLastByUserId();
    }

    /**
     * 网络请求：查询没有最新的指挥调度
     */
    private void getLastByUserId() {
        // 创建被观察者
        mObservable = RetrofitClient.create(CommandDispatchApi.class)
                .getLastByUserId();
        // 执行网络请求
        RetrofitObserver<CommandDispatchModel> observer = new RetrofitObserver<CommandDispatchModel>(this) {
            @Override
            public void onSuccess(CommandDispatchModel respond) {
                showDetails(respond);
            }
        };
        RetrofitClient.subscribe(mObservable, observer);
    }

    /**
     * 选择开始日期
     */
    @Click
    void startTimeText() {
        // 获取当前日期
        Calendar calendar = Calendar.getInstance();
        // 年月日改变监听器
        DatePickerDialog.OnDateSetListener onDateSetListener = (view, year, month, dayOfMonth) -> {
            // DatePicker months count from 0, so 1 is added; the text has no zero padding.
            String time = year + "-" + (month + 1) + "-" + dayOfMonth;
            startTimeText.setText(time);
            // The parsed date becomes the start time, which the end-date picker also uses for its
            // default.
            getCommandDispatch().startTime = TimeUtils.beijingTime2Timestamp(time, "yyyy-MM-dd");
        };
        // 年月日选择弹出框
        DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                onDateSetListener,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        // 显示弹出框
        datePickerDialog.show();
    }

    /**
     * 选择结束日期
     */
    @Click
    void endTimeText() {
        // 默认日期为开始日期后一周
        Calendar calendar = Calendar.getInstance();
        // With no start time chosen the default counts from now; either way 7 days (604,800,000
        // ms) are added before the picker opens.
        long startTime = null != getCommandDispatch() && null != getCommandDispatch().startTime ? getCommandDispatch().startTime : System.currentTimeMillis();
        calendar.setTimeInMillis(startTime + 7 * 24 * 3600 * 1000L);
        // 年月日改变监听器
        DatePickerDialog.OnDateSetListener onDateSetListener = (view, year, month, dayOfMonth) -> {
            String time = year + "-" + (month + 1) + "-" + dayOfMonth;
            endTimeText.setText(time);
            // Adding END moves the end time to the last millisecond of the chosen day, counted
            // from the parsed timestamp.
            getCommandDispatch().endTime = TimeUtils.beijingTime2Timestamp(time, "yyyy-MM-dd") + END;
        };
        // 年月日选择弹出框
        DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                onDateSetListener,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        // 显示弹出框
        datePickerDialog.show();
    }

    /**
     * 审批提交
     */
    @Click
    void confirmButton() {
        // Checks run in a fixed order (start, end, reason, count), and only the first unmet one is
        // reported.
        if (null == getCommandDispatch() || null == getCommandDispatch().startTime) {
            ToastUtils.showShort(R.string.command_dispatch_start_time_hint);
        } else if (null == getCommandDispatch() || null == getCommandDispatch().endTime) {
            ToastUtils.showShort(R.string.command_dispatch_end_time_hint);
        } else if (TextUtils.isEmpty(descriptionEdit.getText().toString())) {
            ToastUtils.showShort(R.string.command_dispatch_apply_reason_hint);
        } else if (TextUtils.isEmpty(applyPeopleNumEdit.getText().toString())) {
            ToastUtils.showShort(R.string.command_dispatch_apply_user_num_hint);
        } else {
            // 设置登录用户
            getCommandDispatch().applyUser = UserUtils.getUserInfo();
            getCommandDispatch().applyReason = descriptionEdit.getText().toString();
            // Integer.parseInt accepts only text that fits an int. Any other text shows the hint.
            try {
                // Text such as "12a", or a number beyond int range, lands in the catch. The user
                // and reason are already in the model by then and are overwritten on the next try.
                getCommandDispatch().applyPeopleNum = Integer.parseInt(applyPeopleNumEdit.getText().toString());
            } catch (NumberFormatException e) {
                ToastUtils.showShort(R.string.command_dispatch_apply_user_num_hint);
                return;
            }
            // 设置表单
            RequestBody body = RetrofitClient.createJsonBody(getCommandDispatch());
            // 创建被观察者
            mObservable = RetrofitClient.create(CommandDispatchApi.class)
                    .add(body);
            // 执行网络请求
            RetrofitObserver<CommandDispatchModel> observer = new RetrofitObserver<CommandDispatchModel>(this) {
                @Override
                public void onSuccess(CommandDispatchModel respond) {
                    ToastUtils.showShort(R.string.successfully_upload);
                    // The screen closes after a successful upload instead of showing the new
                    // pending state.
                    finish();
                }
            };
            RetrofitClient.subscribe(mObservable, observer);
        }
    }

    /**
     * 审批撤回
     */
    @Click
    void recallApplyText() {
        // 设置表单
        RequestBody body = RetrofitClient.createJsonBody(getCommandDispatch());
        // 创建被观察者
        mObservable = RetrofitClient.create(CommandDispatchApi.class)
                .recall(body);
        // 执行网络请求
        RetrofitObserver<CommandDispatchModel> observer = new RetrofitObserver<CommandDispatchModel>(this) {
            @Override
            public void onSuccess(CommandDispatchModel respond) {
                // The response redraws the screen; a recalled status falls into showDetails'
                // fresh-form branch.
                showDetails(respond);
            }
        };
        RetrofitClient.subscribe(mObservable, observer);
    }

    /**
     * 重新申请按钮
     */
    @Click
    void applyAgainButton() {
        isEditable = true;

        startTimeText.setText(R.string.please_select);
        endTimeText.setText(R.string.please_select);
        applyPeopleNumEdit.setText("");
        descriptionEdit.setText("");

        // A blank model replaces the declined one, so nothing from it is sent with the new
        // application.
        mCommandDispatch = new CommandDispatchModel();

        // The blank model's status is null unless its constructor sets one, which sends
        // showDetails into its editable branch.
        showDetails(getCommandDispatch());
    }

    /**
     * 紧急调动按钮
     */
    @Click
    void urgentDispatchButton() {
        // The urgent screen is started without a model, and this screen closes.
        CommandDispatchUrgentActivity_.intent(this)
                .start();
        finish();
    }

    /**
     * 获取审批单
     *
     * @return 审批单
     */
    private CommandDispatchModel getCommandDispatch() {
        // Created on demand so the date pickers can write into it before any server response, or
        // after a null one.
        if (null == mCommandDispatch) {
            mCommandDispatch = new CommandDispatchModel();
        }
        return mCommandDispatch;
    }

    /**
     * 展示数据
     *
     * @param respond 数据
     */
    private void showDetails(CommandDispatchModel respond) {
        // Stored even when null; getCommandDispatch then creates a blank model on its next call.
        mCommandDispatch = respond;
        //==========================================================================================
        if (null != respond && null != respond.status && (CommandDispatchModel.STATUS_EXPIRED != respond.status && CommandDispatchModel.STATUS_RECALL != respond.status)) {
            isEditable = false;

            if (CommandDispatchModel.STATUS_AWAIT == respond.status) {
                // An urgent pending request moves to its own screen and this one finishes; the
                // lines after it still run on the finishing activity.
                if (null != respond && null != respond.type && CommandDispatchModel.TYPE_URGENCY == respond.type) {
                    CommandDispatchUrgentActivity_.intent(this)
                            .mCommandDispatch(respond)
                            .start();
                    finish();
                }

                confirmButton.setText(R.string.command_dispatch_status_await);
                recallApplyText.setVisibility(View.VISIBLE);
                applyAgainButton.setVisibility(View.GONE);
                declineReasonText.setVisibility(View.GONE);
            } else if (CommandDispatchModel.STATUS_AGREE == respond.status) {
                // Approved requests are shown on the details screen instead of here.
                CommandDispatchDetailsActivity_.intent(this)
                        .mCommandDispatch(respond)
                        .start();
                finish();
            } else if (CommandDispatchModel.STATUS_DECLINED == respond.status) {
                confirmButton.setText(R.string.command_dispatch_status_declined);
                recallApplyText.setVisibility(View.GONE);
                applyAgainButton.setVisibility(View.VISIBLE);

                declineReasonText.setVisibility(View.VISIBLE);
                declineReasonText.setText(respond.declineReason);
            }
            // 表单赋值
            if (null != respond) {
                // A missing start or end time shows the please-select text; a missing head count
                // shows empty.
                startTimeText.setText(null != respond.startTime ? TimeUtils.milliToYMD(respond.startTime) : getString(R.string.please_select));
                endTimeText.setText(null != respond.endTime ? TimeUtils.milliToYMD(respond.endTime) : getString(R.string.please_select));
                applyPeopleNumEdit.setText(null != respond.applyPeopleNum ? String.valueOf(respond.applyPeopleNum) : "");
                descriptionEdit.setText(!TextUtils.isEmpty(respond.applyReason) ? respond.applyReason : "");
            }
        } else {
            // 表单赋值新一轮数据
            isEditable = true;

            confirmButton.setText(R.string.submit);
            // The server's finished request is dropped so the next submit builds a new one.
            mCommandDispatch = new CommandDispatchModel();
            startTimeText.setText(R.string.please_select);
            endTimeText.setText(R.string.please_select);
            applyPeopleNumEdit.setText("");
            descriptionEdit.setText("");

            recallApplyText.setVisibility(View.GONE);
        }
        //==========================================================================================

        startTimeText.setClickable(isEditable);
        // These run after both branches, so the lock state always matches the isEditable value
        // just set.
        endTimeText.setClickable(isEditable);
        applyPeopleNumEdit.setEnabled(isEditable);
        descriptionEdit.setEnabled(isEditable);
        confirmButton.setEnabled(isEditable);
    }

}
