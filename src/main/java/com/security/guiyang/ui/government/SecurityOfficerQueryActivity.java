/*
 * Collects search filters for security officers and opens the result screen. The page type extra
 * selects the toolbar title, or closes the screen when it is 0. The user picks a company type in a
 * dialog, may then pick a company on a separate screen started for a result, and types optional
 * name, number, ID and phone filters. queryButton passes all of these, together with the company
 * type and page type, to SecurityOfficerQueryResultActivity_. Choosing a company type clears any
 * company picked before, so a picked company always follows the current type choice.
 */
package com.security.guiyang.ui.government;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.security.guiyang.R;
import com.security.guiyang.base.BaseActivity;
import com.security.guiyang.model.CompanyModel;
import com.security.guiyang.utils.Constants;
import com.security.guiyang.utils.ToastUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;

/**
 * @describe: 保安员查询
 */
@EActivity(R.layout.activity_government_security_officer_query)
public class SecurityOfficerQueryActivity extends BaseActivity{

    /**
     * The result for this request code carries the picked CompanyModel, which onResult stores as
     * the selected company.
     */
    private static final int REQUEST_BELONG_COMPANY = 1;

    @ViewById
    TextView companyTypeText;
    @ViewById
    TextView belongCompanyText;
    @ViewById
    EditText nameEdit;
    @ViewById
    EditText numberEdit;
    @ViewById
    EditText idCarNumberEdit;
    @ViewById
    EditText telephoneEdit;

    /**
     * The int default 0 means the extra was not supplied; the company type field below also starts
     * at 0, meaning no type chosen yet.
     */
    @Extra
    int mPageType;

    // 公司类型
    private int mCompanyType;
    // 归属公司
    private CompanyModel mCompany;

    @AfterViews
    public void afterViews() {
        // A page type of 0 closes the screen with a toast. A value that matches none of the four
        // constants keeps the layout's default title and stays open.
        if (0 == mPageType) {
            finish();
            ToastUtils.showShort(R.string.no_data);
        } else if (Constants.PT_SECURITY_OFFICER == mPageType) {
            setToolbarTitle(R.string.government_security_officer_query);
        } else if (Constants.PT_ATTENDANCE_REPORT == mPageType) {
            setToolbarTitle(R.string.online_attendance_report);
        } else if (Constants.PT_ATTENDANCE_STATISTICS == mPageType) {
            setToolbarTitle(R.string.online_attendance_statistics);
        } else if (Constants.PT_ASSESS_INTEGRAL == mPageType) {
            setToolbarTitle(R.string.government_performance_query);
        }
    }

    @Click
    void companyTypeText() {
        // Dialog index 0 maps to the security company type and index 1 to the self-run type; the
        // item order here must match the branches below.
        CharSequence[] array = {getString(R.string.company_security)
                , getString(R.string.company_security_self)};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.please_select);
        builder.setItems(array, (dialog, which) -> {
            if (0 == which) {
                mCompanyType = Constants.COMPANY_TYPE_SECURITY_COMPANY;
                companyTypeText.setText(R.string.company_security);
            } else if (1 == which) {
                mCompanyType = Constants.COMPANY_TYPE_SECURITY_COMPANY_SELF;
                companyTypeText.setText(R.string.company_security_self);
            }
            // Runs for every pick, so a company picked under the other type is dropped and the
            // label goes back to the prompt.
            mCompany = null;
            belongCompanyText.setText(R.string.please_select);
        });
        builder.create().show();
    }

    @Click
    void belongCompanyText() {
        // mCompanyType is still 0 until a type is picked in the dialog, so the company picker is
        // refused with a toast until then.
        if (Constants.COMPANY_TYPE_SECURITY_COMPANY == mCompanyType
                || Constants.COMPANY_TYPE_SECURITY_COMPANY_SELF == mCompanyType) {
            SecurityOfficerBelongCompanyQueryActivity_
                    .intent(this)
                    .mCompanyType(mCompanyType)
                    .startForResult(REQUEST_BELONG_COMPANY);
        } else {
            ToastUtils.showShort(R.string.company_no_select_company_type);
        }
    }

    @Click
    void queryButton() {
        // An empty field is sent as null rather than as an empty string; for example, a blank name
        // with number 123 sends name=null and securityNumber="123".
        String name = TextUtils.isEmpty(nameEdit.getText().toString()) ? null : nameEdit.getText().toString();
        String number = TextUtils.isEmpty(numberEdit.getText().toString()) ? null : numberEdit.getText().toString();
        String idCarNumber = TextUtils.isEmpty(idCarNumberEdit.getText().toString()) ? null : idCarNumberEdit.getText().toString();
        String telephone = TextUtils.isEmpty(telephoneEdit.getText().toString()) ? null : telephoneEdit.getText().toString();

        // Stays null when no company has been picked, including after a type change has cleared
        // it.
        Long companyId = (mCompany != null) ? mCompany.id : null;

        // Started without a result; mPageType is passed on so the result screen gets the same page
        // type as this one.
        SecurityOfficerQueryResultActivity_
                .intent(this)
                .mCompanyType(mCompanyType)
                .mPageType(mPageType)
                .name(name)
                .securityNumber(number)
                .idCarNumber(idCarNumber)
                .telephone(telephone)
                .companyId(companyId)
                .start();
    }

    @OnActivityResult(REQUEST_BELONG_COMPANY)
    void onResult(int resultCode, Intent data, @OnActivityResult.Extra CompanyModel model) {
        // A cancelled pick or a missing model keeps the previous company and its label unchanged.
        if (Activity.RESULT_OK == resultCode && null != model) {
            mCompany = model;
            belongCompanyText.setText(mCompany.name);
        }
    }

}
