/*
 * Shows the details of one security company passed in the intent. afterViews checks that a company
 * with a positive id was passed, sets the title from its name, and requests the full record by id.
 * The response goes to showDetails, which turns its fields into labelled key-value rows for a
 * RecyclerView. getIdNumber shows the legal person's ID number in full only to SUPER_ADMIN and
 * APP_POLICE users.
 */
package com.security.guiyang.ui.government;

import androidx.recyclerview.widget.RecyclerView;

import com.security.guiyang.R;
import com.security.guiyang.adapters.KeyValueAdapter;
import com.security.guiyang.api.CompanyApi;
import com.security.guiyang.base.BaseActivity;
import com.security.guiyang.model.KeyValueModel;
import com.security.guiyang.model.SecurityCompanyModel;
import com.security.guiyang.net.RetrofitClient;
import com.security.guiyang.net.RetrofitObserver;
import com.security.guiyang.utils.ResourcesUtils;
import com.security.guiyang.utils.RoleType;
import com.security.guiyang.utils.StringUtils;
import com.security.guiyang.utils.TimeUtils;
import com.security.guiyang.utils.ToastUtils;
import com.security.guiyang.utils.UserUtils;
import com.security.guiyang.widgets.CommItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 保安公司详情
 *
 */
@EActivity(R.layout.activity_government_security_company_details)
public class SecurityCompanyDetailsActivity extends BaseActivity {
    /**
     * Only id and name are read from the passed model; every displayed field comes from the server
     * response.
     */
    @Extra
    SecurityCompanyModel mCompany;

    @ViewById
    RecyclerView mRecyclerView;

    @AfterViews
    public void afterViews() {
        // A missing company or an id of 0 or less shows a toast and closes the screen before any
        // request is made.
        if (null == mCompany || 0 >= mCompany.id) {
            ToastUtils.showLong(R.string.company_no_select_company);
            finish();
            return;
        }
        setToolbarTitle(mCompany.name);

        // The result arrives through mObserver, which hands it to showDetails.
        mObservable = RetrofitClient.create(CompanyApi.class).getSecurityCompanyById(mCompany.id);
        RetrofitClient.subscribe(mObservable, mObserver);
    }

    /**
     * Built with the activity as its context; a successful response is passed on to showDetails.
     */
    private RetrofitObserver<SecurityCompanyModel> mObserver = new RetrofitObserver<SecurityCompanyModel>(this) {
        @Override
        public void onSuccess(SecurityCompanyModel model) {
            showDetails(model);
        }
    };

    private void showDetails(SecurityCompanyModel model) {
        // Rows are added in a fixed display order, and the order of the add calls is the order on
        // screen.
        List<KeyValueModel> sources = new ArrayList<>();
        sources.add(new KeyValueModel("单位名称", model.name));
        // A null superior or certificate date shows as an empty value instead of failing.
        sources.add(new KeyValueModel("归属机构", model.superior != null ? model.superior.name : ""));
        sources.add(new KeyValueModel("企业证件号", model.certificateNo));
        sources.add(new KeyValueModel("企业地址", model.address));
        sources.add(new KeyValueModel("注册资金", String.valueOf(model.registeredCapital)));
        sources.add(new KeyValueModel("发证日期", model.certificateDate != null ? TimeUtils.milliToYMD(model.certificateDate) : ""));
        sources.add(new KeyValueModel("法人", model.legalPersonName));
        sources.add(new KeyValueModel("身份证", getIdNumber(model.legalPersonIdCardNo)));
        sources.add(new KeyValueModel("联系电话", model.telephone));
        // The business-scope row appears only when the list is non-null. Items are joined with a
        // trailing space each, so ["A", "B"] becomes "A B ".
        if (model.businessScope != null) {
            StringBuilder businessScope = new StringBuilder();
            for (String item : model.businessScope) {
                businessScope.append(item).append(" ");
            }
            sources.add(new KeyValueModel("经营范围", businessScope.toString()));
        }
        sources.add(new KeyValueModel("管理员", model.adminName));
        sources.add(new KeyValueModel("管理员电话", model.adminTelephone));

        // The adapter is created after all rows are collected, so the list is built once per
        // response.
        KeyValueAdapter adapter = new KeyValueAdapter(sources);
        mRecyclerView.setAdapter(adapter);
        adapter.setEmptyView(R.layout.view_list_empty_view);
        mRecyclerView.addItemDecoration(
                CommItemDecoration.createVertical(this, ResourcesUtils.getColor(this, R.color.itemDecorationLight), 1));
    }

    // Only super admins and police see the full ID number; others get a masked one
    private String getIdNumber(String idNumber) {
        if (RoleType.SUPER_ADMIN == UserUtils.getRoleType() || RoleType.APP_POLICE == UserUtils.getRoleType()) {
            return idNumber;
        }
        // Every other role, including APP_COMPANY and APP_SECURITY, gets the value returned by
        // StringUtils.idMask.
        return StringUtils.idMask(idNumber, 10, 0);
    }
}
