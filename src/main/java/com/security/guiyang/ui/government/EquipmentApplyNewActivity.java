/*
 * Collects a new equipment application and submits it. afterViews creates an empty record that the
 * date pickers and the equipment result fill in as the user goes. submitButton validates it,
 * derives the day count, reads count and reason from the inputs, posts the record and, on success,
 * returns the saved record with RESULT_OK. Equipment is chosen in EquipmentApplySelectActivity,
 * whose result comes back to onResult under REQUEST_EQUIPMENT.
 */
package com.security.guiyang.ui.government;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.security.guiyang.R;
import com.security.guiyang.api.EquipmentApi;
import com.security.guiyang.base.BaseActivity;
import com.security.guiyang.model.EquipmentApplyRecordModel;
import com.security.guiyang.model.EquipmentModel;
import com.security.guiyang.net.RetrofitClient;
import com.security.guiyang.net.RetrofitObserver;
import com.security.guiyang.utils.TimeUtils;
import com.security.guiyang.utils.ToastUtils;

import java.util.Calendar;

import okhttp3.RequestBody;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_government_equipment_apply_new)
public class EquipmentApplyNewActivity extends BaseActivity {

    /**
     * Request code that ties the equipment picker to onResult; it is the only code this screen
     * handles.
     */
    private static final int REQUEST_EQUIPMENT = 1;

    /**
     * Draft built up across clicks and results; it is created in afterViews and sent whole on
     * submit.
     */
    private EquipmentApplyRecordModel mEquipmentApply;

    @ViewById
    TextView equipmentText, applyUseTimeText, giveBackTimeText;
    @ViewById
    EditText countEdit, reasonEdit;

    @AfterViews
    public void afterViews() {
        setToolbarTitle(R.string.government_equipment_apply);

        mEquipmentApply = new EquipmentApplyRecordModel();
    }

    @Click
    void equipmentText() {
        // The picker's answer comes back through onResult, not here.
        EquipmentApplySelectActivity_.intent(this).startForResult(REQUEST_EQUIPMENT);
    }

    @Click
    void applyUseTimeText() {
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                (view, year, month, dayOfMonth) -> {
                    // DatePicker months start at 0, so month index 2 is written as 3; month and
                    // day are not zero-padded.
                    String date = year + "-" + (month + 1) + "-" + dayOfMonth;
                    applyUseTimeText.setText(date);
                    // The text and the timestamp are both set, so the give-back picker and the
                    // submit checks see the new start.
                    mEquipmentApply.applyUseTime = TimeUtils.beijingTime2Timestamp(date, "yyyy-MM-dd");
                },
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    @Click
    void giveBackTimeText() {
        Calendar calendar = Calendar.getInstance();
        // The default give-back date counts from the chosen use date, or from now if none was
        // picked; 7 * 24 * 60 * 60 * 1000 is 604,800,000 ms, which fits in int before it is added
        // to the long.
        long timeInMillis = mEquipmentApply.applyUseTime != null
                ? mEquipmentApply.applyUseTime
                : System.currentTimeMillis();
        // 设置默认时间为 7天后
        calendar.setTimeInMillis(timeInMillis + 7 * 24 * 60 * 60 * 1000);
        DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                ((view, year, month, dayOfMonth) -> {
                    String date = year + "-" + (month + 1) + "-" + dayOfMonth;
                    giveBackTimeText.setText(date);
                    mEquipmentApply.giveBackTime = TimeUtils.beijingTime2Timestamp(date, "yyyy-MM-dd");
                }),
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    @Click
    void submitButton() {
        // Checks run in this order and only the first failure is reported; nothing is sent until
        // all pass.
        if (mEquipmentApply.equipment == null) {
            ToastUtils.showShort(R.string.equipment_apply_select_equipment);
        } else if (TextUtils.isEmpty(countEdit.getText().toString())) {
            ToastUtils.showShort(R.string.equipment_apply_count_hint);
        } else if (mEquipmentApply.applyUseTime == null) {
            ToastUtils.showShort(R.string.equipment_apply_get_time_hint);
        } else if (mEquipmentApply.giveBackTime == null) {
            ToastUtils.showShort(R.string.equipment_apply_give_back_time_hint);
        } else if (TextUtils.isEmpty(reasonEdit.getText().toString())) {
            ToastUtils.showShort(R.string.equipment_apply_reason_hint);
        } else {
            // 计算天数
            mEquipmentApply.applyDays =
                    (int) ((mEquipmentApply.giveBackTime - mEquipmentApply.applyUseTime) / (1000 * 3600 * 24));
            // 数量
            try {
                // The day count above truncates to whole days: exactly 7 days apart gives
                // 604,800,000 / 86,400,000 = 7, and 36 hours gives 1. Count text that is not a
                // valid int, such as digits beyond the int range, shows the count hint and stops
                // the submit.
                mEquipmentApply.applyCount = Integer.parseInt(countEdit.getText().toString());
            } catch (NumberFormatException e) {
                ToastUtils.showShort(R.string.equipment_apply_count_hint);
                return;
            }
            // 理由
            mEquipmentApply.applyReason = reasonEdit.getText().toString();

            // The whole draft, including the chosen equipment object, becomes the JSON body.
            RequestBody body = RetrofitClient.createJsonBody(mEquipmentApply);
            mObservable = RetrofitClient.create(EquipmentApi.class).add(body);
            RetrofitClient.subscribe(mObservable, new RetrofitObserver<EquipmentApplyRecordModel>(this) {
                @Override public void onSuccess(EquipmentApplyRecordModel data) {
                    ToastUtils.showShort(R.string.successfully_upload);
                    // The saved record goes on this activity's own launch intent, under the key
                    // EquipmentApplyActivity_ reads for request code 1, and is returned as the
                    // result.
                    Intent intent = getIntent();
                    intent.putExtra(EquipmentApplyDetailsActivity_.M_APPLY_RECORD_EXTRA, data);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
        }
    }

    @OnActivityResult(REQUEST_EQUIPMENT)
    void onResult(int resultCode, Intent data, @OnActivityResult.Extra EquipmentModel equipment) {
        // A cancelled pick, or a result without equipment, leaves the previous choice in place.
        if (RESULT_OK == resultCode && equipment != null) {
            mEquipmentApply.equipment = equipment;
            equipmentText.setText(equipment.name);
        }
    }
}
