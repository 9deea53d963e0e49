/*
 * Shows one security officer's record as a list of labeled rows. afterViews checks the officer
 * passed in the mUser extra, sets the title from its name and requests the full record by id
 * through SecurityOfficerApi. The observer's onSuccess hands the fetched model to showDetails,
 * which builds thirteen key-value rows in a fixed order and attaches them to the recycler view.
 * The ID number row is shown in full or masked, depending on the signed-in user's role.
 */
package com.security.guiyang.ui.government;

import androidx.recyclerview.widget.RecyclerView;

import com.security.guiyang.R;
import com.security.guiyang.adapters.KeyValueAdapter;
import com.security.guiyang.api.SecurityOfficerApi;
import com.security.guiyang.base.BaseActivity;
import com.security.guiyang.model.KeyValueModel;
import com.security.guiyang.model.SecurityOfficerModel;
import com.security.guiyang.net.RetrofitClient;
import com.security.guiyang.net.RetrofitObserver;
import com.security.guiyang.utils.ResourcesUtils;
import com.security.guiyang.utils.RoleType;
import com.security.guiyang.utils.StringUtils;
import com.security.guiyang.utils.TimeUtils;
import com.security.guiyang.utils.ToastUtils;
import com.security.guiyang.utils.UIHelper;
import com.security.guiyang.utils.UserUtils;
import com.security.guiyang.widgets.CommItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * @describe: 保安员详情
 */
@EActivity(R.layout.activity_security_officer_details)
public class SecurityOfficerDetailsActivity extends BaseActivity{

    @ViewById
    RecyclerView mRecyclerView;

    /**
     * Filled from the intent extras before afterViews runs; only its id and name are read here,
     * and every row comes from the fetched model instead.
     */
    @Extra
    SecurityOfficerModel mUser;

    /**
     * Only the success path is overridden here, so showDetails runs only when the request
     * succeeds.
     */
    private RetrofitObserver<SecurityOfficerModel> mObserver = new RetrofitObserver<SecurityOfficerModel>(this) {
        @Override
        public void onSuccess(SecurityOfficerModel model) {
            showDetails(model);
        }
    };

    @AfterViews
    public void afterViews() {
        // A missing extra or an id of 0 or less shows a toast and closes the screen before any
        // request is made; an id of 5 goes on to the request.
        if (mUser == null || 0L >= mUser.id) {
            ToastUtils.showLong(R.string.no_data);
            finish();
            return;
        }
        setToolbarTitle(mUser.name);
        // The request is kept in the inherited mObservable field and subscribed with mObserver, so
        // showDetails receives the server's copy of the officer.
        mObservable = RetrofitClient.create(SecurityOfficerApi.class).getById(mUser.id);
        RetrofitClient.subscribe(mObservable, mObserver);
    }

    /**
     * A null company or birthday becomes an empty string. Coded fields such as gender, education,
     * military service and political status become text through UIHelper, and the other fields are
     * passed as they are.
     */
    private void showDetails(SecurityOfficerModel model) {
        List<KeyValueModel> list = new ArrayList<>();
        // 1.姓名
        list.add(new KeyValueModel("姓名", model.name));
        // 2.职位
        list.add(new KeyValueModel("职位", model.duty));
        // 3.保安编号
        list.add(new KeyValueModel("保安编号", model.securityNumber));
        // 4.归属单位
        list.add(new KeyValueModel("归属单位", (model.company != null) ? model.company.name : ""));
        // 5.联系电话
        list.add(new KeyValueModel("联系电话", model.telephone));
        // 6.身份证号
        list.add(new KeyValueModel("身份证号码", getIdNumber(model.idNumber)));
        // 7.性别
        list.add(new KeyValueModel("性别", UIHelper.getGender(model.gender)));
        // 8.出生日期
        list.add(new KeyValueModel("出生日期",
                (model.birthday != null) ? TimeUtils.getYMD(model.birthday) : ""));
        // 9.民族
        list.add(new KeyValueModel("民族", model.nation));
        // 10.文化程度
        list.add(new KeyValueModel("文化程度", UIHelper.getEducationalLevel(model.educationalLevel)));
        // 11.兵役情况
        list.add(new KeyValueModel("兵役情况", UIHelper.getMilitaryService(model.militaryService)));
        // 12.政治面貌
        list.add(new KeyValueModel("政治面貌", UIHelper.getPoliticsStatus(model.politicsStatus)));
        // 13.驾驶证
        list.add(new KeyValueModel("驾驶证", model.drivingLicenceNumber));

        KeyValueAdapter adapter = new KeyValueAdapter(list);
        mRecyclerView.setAdapter(adapter);
        adapter.setEmptyView(R.layout.view_list_empty_view);
        // Adds a one-unit vertical divider in the light decoration color between the rows.
        mRecyclerView.addItemDecoration(CommItemDecoration.createVertical(this
                , ResourcesUtils.getColor(this, R.color.itemDecorationLight), 1));
    }

    /**
     * Only the SUPER_ADMIN and APP_POLICE roles get the number unchanged; every other role gets
     * the result of StringUtils.idMask with the arguments 10 and 0.
     */
    private String getIdNumber(String idNumber) {
        // 仅特定角色可查看完整身份证号，其余脱敏显示
        if (RoleType.SUPER_ADMIN == UserUtils.getRoleType()
                || RoleType.APP_POLICE == UserUtils.getRoleType()) {
            return idNumber;
        } else {
            return StringUtils.idMask(idNumber, 10, 0);
        }
    }

}
