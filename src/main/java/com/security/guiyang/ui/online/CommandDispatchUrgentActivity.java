/*
 * Screen for filing an urgent command-dispatch request and then attaching its written report. With
 * no record it shows an empty editable form: the user picks start and end dates and enters a
 * reason and head count. submitReportButton then posts a new record through the API's add call;
 * toCommandButton posts the same way but then opens the details screen. Once a record exists, the
 * form is read-only except the report, which can be uploaded through update; after that the report
 * field and its button lock as well. showDetails maps mCommandDispatch onto the views after
 * loading and after each successful request.
 */
package com.security.guiyang.ui.online;

import android.app.DatePickerDialog;
import android.text.TextUtils;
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

import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_online_command_dispatch_urgent)
public class CommandDispatchUrgentActivity extends BaseActivity {

    /**
     * Offset added to the timestamp parsed for the picked end date, moving it to that day's
     * 23:59:59.999: 23×3,600,000 + 59×60,000 + 59×1,000 + 999 = 86,399,999 ms.
     */
    private static final long END = 23 * 1000 * 60 * 60 + 59 * 1000 * 60 + 59 * 1000 + 999;
    @ViewById
    TextView applyUserText, belongCompanyText, startTimeText, endTimeText, wordCountText;
    @ViewById
    EditText applyPeopleNumEdit, descriptionEdit, applicationReportEdit;
    @ViewById
    Button submitReportButton, toCommandButton;
    @Extra
    CommandDispatchModel mCommandDispatch;

    /**
     * Epoch-millisecond bounds set by the date pickers; 0 means not yet picked, which submit
     * checks before sending anything.
     */
    private long startTime, endTime;

    private boolean isEditable = false; // true可编辑状态,false默认状态

    @AfterViews
    public void afterViews() {
        ImmersionBar.with(this).keyboardEnable(true).init();
        setToolbarTitle(R.string.online_command_dispatch);
        applyUserText.setText(UserUtils.getUserInfo().name);
        // The user's company may be null, in which case the field shows empty text instead of
        // failing.
        belongCompanyText.setText(UserUtils.getUserInfo().company != null ? UserUtils.getUserInfo().company.name : "");
        // The counter starts at zero; applicationReportEditAfterTextChanged keeps it in step after
        // that.
        wordCountText.setText(getString(R.string.command_dispatch_application_word_count, 0));
        // Runs last, so an injected record fills the form; with no record the form is cleared and
        // made editable.
        showDetails();
    }

    @Click
    void startTimeText() {
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(this, (view, year, month, dayOfMonth) -> {
            // DatePickerDialog months are zero-based, hence the +1. Nothing is zero-padded, so
            // month index 2 and day 5 give year-3-5, which is then passed with the yyyy-MM-dd
            // pattern.
            String startDate = year + "-" + (month + 1) + "-" + dayOfMonth;
            startTimeText.setText(startDate);
            startTime = TimeUtils.beijingTime2Timestamp(startDate, "yyyy-MM-dd");
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }

    @Click
    void endTimeText() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis() + 7 * 24 * 60 * 60 * 1000); // 默认今天+七日
        DatePickerDialog dialog = new DatePickerDialog(this, (view, year, month, dayOfMonth) -> {
            String endDate = year + "-" + (month + 1) + "-" + dayOfMonth;
            endTimeText.setText(endDate);
            // Unlike the start date, the end timestamp is pushed to the end of the picked day
            // through END.
            endTime = TimeUtils.beijingTime2Timestamp(endDate, "yyyy-MM-dd") + END;
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }

    @Click
    void submitReportButton() {
        // With no record yet, this button files a new request; with a record, it uploads only the
        // report.
        if (mCommandDispatch == null) {
            submit(false);
        } else {
            // The report must be at least 200 characters long. Shorter text, including empty text,
            // shows the report hint and sends nothing.
            if (!TextUtils.isEmpty(applicationReportEdit.getText().toString()) && applicationReportEdit.getText().length() >= 200) {
                // The update body holds only the record id and the report text; every other field
                // of the model stays unset.
                CommandDispatchModel commandDispatchModel = new CommandDispatchModel();
                commandDispatchModel.id = mCommandDispatch.id;
                commandDispatchModel.report = applicationReportEdit.getText().toString();
                RequestBody body = RetrofitClient.createJsonBody(commandDispatchModel);
                mObservable = RetrofitClient.create(CommandDispatchApi.class)
                        .update(body);
                RetrofitClient.subscribe(mObservable, new RetrofitObserver<CommandDispatchModel>(this) {
                    @Override
                    public void onSuccess(CommandDispatchModel respond) {
                        ToastUtils.showShort(R.string.successfully_upload);
                        // The returned record replaces the local one; if it carries a report,
                        // showDetails then disables the report field and this button.
                        mCommandDispatch = respond;
                        showDetails();
                    }
                });
            } else {
                ToastUtils.showShort(R.string.command_dispatch_application_report_hint);
            }
        }
    }

    @Click
    void toCommandButton() {
        if (mCommandDispatch == null) {
            submit(true); // 保存对象，自动到指挥调度室
        } else {
            // The record already exists, so nothing is sent: the details screen opens with the
            // current record and this screen closes.
            CommandDispatchDetailsActivity_.intent(getContext()).mCommandDispatch(mCommandDispatch).start();
            finish();
        }
    }

    @AfterTextChange
    void applicationReportEditAfterTextChanged(TextView textView) {
        // Shows the current character count of the report, the same length that the 200-character
        // check in submitReportButton uses.
        wordCountText.setText(getString(R.string.command_dispatch_application_word_count, textView.getText().length()));
    }

    /**
     * Checks start date, end date, reason and head count in that order, shows the hint for the
     * first one that fails and stops. Only when all pass is a new urgent record built and posted
     * through add.
     */
    private void submit(final boolean isAutoToCommandDispatch) {
        if (0 == startTime) {
            ToastUtils.showShort(R.string.command_dispatch_start_time_hint);
        } else if (0 == endTime) {
            ToastUtils.showShort(R.string.command_dispatch_end_time_hint);
        } else if (TextUtils.isEmpty(descriptionEdit.getText().toString())) {
            ToastUtils.showShort(R.string.command_dispatch_apply_reason_hint);
        } else if (TextUtils.isEmpty(applyPeopleNumEdit.getText().toString())) {
            ToastUtils.showShort(R.string.command_dispatch_apply_user_num_hint);
        } else {
            CommandDispatchModel commandDispatchModel = new CommandDispatchModel();
            commandDispatchModel.startTime = startTime;
            commandDispatchModel.endTime = endTime;
            commandDispatchModel.applyUser = UserUtils.getUserInfo();
            try {
                // A non-numeric head count such as "12a", or one larger than Integer.MAX_VALUE,
                // shows the head-count hint and returns before any request is made.
                commandDispatchModel.applyPeopleNum = Integer.parseInt(applyPeopleNumEdit.getText().toString());
            } catch (NumberFormatException e) {
                ToastUtils.showShort(R.string.command_dispatch_apply_user_num_hint);
                return;
            }
            commandDispatchModel.applyReason = descriptionEdit.getText().toString();
            // Here the report is sent as typed, possibly empty; the 200-character rule applies
            // only when the report is uploaded later.
            commandDispatchModel.report = applicationReportEdit.getText().toString();
            commandDispatchModel.type = CommandDispatchModel.TYPE_URGENCY;
            RequestBody body = RetrofitClient.createJsonBody(commandDispatchModel);
            mObservable = RetrofitClient.create(CommandDispatchApi.class)
                    .add(body);
            RetrofitClient.subscribe(mObservable, new RetrofitObserver<CommandDispatchModel>(this) {
                @Override
                public void onSuccess(CommandDispatchModel respond) {
                    // Stored before branching, so both paths work with the record the server
                    // returned.
                    mCommandDispatch = respond;
                    // When true, the new record goes to the details screen and this screen closes;
                    // otherwise the form reloads from the record.
                    if (isAutoToCommandDispatch) {
                        CommandDispatchDetailsActivity_.intent(CommandDispatchUrgentActivity.this.getContext()).mCommandDispatch(respond).start();
                        finish();
                    } else {
                        ToastUtils.showShort(R.string.successfully_upload);
                        showDetails();
                    }
                }
            });
        }
    }

    /**
     * Maps mCommandDispatch onto the form. A null record clears every input and makes the form
     * editable. A record fills the fields, falling back to the "please select" text or to empty
     * text for missing values, and locks the dates, head count and reason.
     */
    private void showDetails() {
        if (mCommandDispatch == null) {
            isEditable = true;
            startTimeText.setText(R.string.please_select);
            endTimeText.setText(R.string.please_select);
            applyPeopleNumEdit.setText("");
            descriptionEdit.setText("");
            applicationReportEdit.setText("");
        } else {
            isEditable = false;
            startTimeText.setText(mCommandDispatch.startTime != null ? TimeUtils.milliToYMD(mCommandDispatch.startTime) : getString(R.string.please_select));
            endTimeText.setText(mCommandDispatch.endTime != null ? TimeUtils.milliToYMD(mCommandDispatch.endTime) : getString(R.string.please_select));
            applyPeopleNumEdit.setText(mCommandDispatch.applyPeopleNum != null ? String.valueOf(mCommandDispatch.applyPeopleNum) : "");
            descriptionEdit.setText(!TextUtils.isEmpty(mCommandDispatch.applyReason) ? mCommandDispatch.applyReason : "");
            applicationReportEdit.setText(!TextUtils.isEmpty(mCommandDispatch.report) ? mCommandDispatch.report : "");
        }
        // The dates are text views, so their clicks are switched off instead of disabling the
        // views.
        startTimeText.setClickable(isEditable);
        endTimeText.setClickable(isEditable);
        applyPeopleNumEdit.setEnabled(isEditable);
        descriptionEdit.setEnabled(isEditable);
        // The report field and submit button stay enabled until the record holds a non-empty
        // report. A new form or a saved record without a report allows input; a record with a
        // report locks both.
        applicationReportEdit.setEnabled(!(mCommandDispatch != null && !TextUtils.isEmpty(mCommandDispatch.report)));
        submitReportButton.setEnabled(!(mCommandDispatch != null && !TextUtils.isEmpty(mCommandDispatch.report)));
    }

}
