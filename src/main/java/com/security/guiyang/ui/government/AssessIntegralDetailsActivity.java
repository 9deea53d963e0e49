/*
 * Shows one assessment-integral record. The owner's avatar and name, the total score and the month
 * come from the record passed in, while the per-target score list comes from a fresh fetch of that
 * record by id. afterViews closes the screen unless both the officer and the record carry ids. It
 * then fills the header synchronously with showDetails and requests the record, handing the reply
 * to showTargets. Missing nested values fall back to an empty string, a score of 0 or a time of 0
 * instead of failing.
 */
package com.security.guiyang.ui.government;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.security.guiyang.R;
import com.security.guiyang.adapters.KeyValueAdapter;
import com.security.guiyang.api.AssessIntegralApi;
import com.security.guiyang.base.BaseActivity;
import com.security.guiyang.model.AssessIntegralModel;
import com.security.guiyang.model.AssessTemplateTargetModel;
import com.security.guiyang.model.KeyValueModel;
import com.security.guiyang.model.SecurityOfficerModel;
import com.security.guiyang.net.RetrofitClient;
import com.security.guiyang.net.RetrofitObserver;
import com.security.guiyang.utils.ResourcesUtils;
import com.security.guiyang.utils.TimeUtils;
import com.security.guiyang.utils.ToastUtils;
import com.security.guiyang.widgets.CommItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_government_assess_integral_details)
public class AssessIntegralDetailsActivity extends BaseActivity {
    @Extra
    SecurityOfficerModel mUser;
    /**
     * Record tapped on the list screen; its id drives the fetch and its own fields fill the
     * header.
     */
    @Extra
    AssessIntegralModel mAssessIntegral;

    @ViewById
    ImageView userIconImage;
    @ViewById
    TextView nameText;
    @ViewById
    TextView scoreText;
    @ViewById
    TextView monthText;
    @ViewById
    RecyclerView mRecyclerView;

    private RequestOptions options;

    @AfterViews
    public void afterViews() {
        // All four checks are needed: showDetails dereferences mAssessIntegral and getById uses
        // its id.
        if (null == mUser || null == mUser.id || null == mAssessIntegral || null == mAssessIntegral.id) {
            ToastUtils.showLong(R.string.no_data);
            finish();
            return;
        }
        setToolbarTitle(R.string.government_performance_query);

        showDetails();
        mObservable = RetrofitClient.create(AssessIntegralApi.class).getById(mAssessIntegral.id);
        RetrofitClient.subscribe(mObservable,  new RetrofitObserver<AssessIntegralModel>(this) {
            @Override
            public void onSuccess(AssessIntegralModel assessIntegralModel) {
                showTargets(assessIntegralModel);
            }
        });
    }

    private void showDetails() {
        options = RequestOptions.bitmapTransform(new CircleCrop()).placeholder(R.mipmap.mine_default_avatar);

        final String iconPath;
        // With no user on the record, the icon path is left empty instead of dereferencing null.
        if (null == mAssessIntegral.user) {
            iconPath = "";
        } else {
            iconPath = mAssessIntegral.user.icon;
        }
        Glide.with(getContext())
                .load("http://files.example:8080/GuiyangSecurity/huawei_cloud/obs/download?path=" + iconPath)
                .apply(options)
                .into(userIconImage);
        // The name shown is the record's own user, not mUser.
        nameText.setText(null == mAssessIntegral.user ? "" : mAssessIntegral.user.name);
        final float score;
        if (null == mAssessIntegral.actualTemplate || null == mAssessIntegral.actualTemplate.actualScore) {
            score = 0.0f;
        } else {
            score = mAssessIntegral.actualTemplate.actualScore.floatValue();
        }
        // Example: an actualScore of 87.5 is passed as 87.5f to the n_score format; a missing
        // template or score shows 0.0.
        scoreText.setText(getString(R.string.n_score, score));
        final long milli;
        // A missing start time is passed as 0 instead of leaving the month text unset.
        if (null == mAssessIntegral.startTime) {
            milli = 0;
        } else {
            milli = mAssessIntegral.startTime.longValue();
        }
        monthText.setText(TimeUtils.milliToYM(milli));
    }

    private void showTargets(AssessIntegralModel assessIntegralModel) {
        // A reply without a template or target list leaves the list without an adapter, so not
        // even the empty view appears.
        if (null == assessIntegralModel.actualTemplate || null == assessIntegralModel.actualTemplate.actualTargets) return;
        List<KeyValueModel> data = new ArrayList<>();
        for(AssessTemplateTargetModel target : assessIntegralModel.actualTemplate.actualTargets) {
            final float actualScore;
            if (null == target.actualScore) {
                actualScore = 0.0f;
            } else {
                actualScore = target.actualScore.floatValue();
            }
            // Each row pairs the target name with its score in the same format as the total; a
            // null score shows 0.0.
            data.add(new KeyValueModel(target.name, getString(R.string.n_score, actualScore)));
        }
        KeyValueAdapter adapter = new KeyValueAdapter(data);
        mRecyclerView.setAdapter(adapter);
        adapter.setEmptyView(R.layout.view_list_empty_view);
        // The divider is added only here, after a successful reply has produced the target list.
        mRecyclerView.addItemDecoration(CommItemDecoration.createVertical(this,
                ResourcesUtils.getColor(this, R.color.itemDecorationLight), 1));
    }
}
