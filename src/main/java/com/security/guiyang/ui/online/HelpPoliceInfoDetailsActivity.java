/*
 * Shows one help-police record with its clues below it: the record's author, status, text, time,
 * clue count and images go into a header view above a paged clue list. After the views are bound,
 * afterViews builds the adapter, adds the header, shows the clues cached for this record, then
 * asks the server for page 0. Swipe-refresh and load-more share mCurrentPage and mTotalPage, and
 * each page-0 response replaces both the list and the cache. Permitted roles can open the
 * submit-clue screen, and the clue it returns is put at the top without refetching.
 */
package com.security.guiyang.ui.online;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.security.guiyang.R;
import com.security.guiyang.adapters.HelpPoliceInfoClueAdapter;
import com.security.guiyang.api.HelpPoliceInfoApi;
import com.security.guiyang.base.BaseActivity;
import com.security.guiyang.model.HelpPoliceDisposeClueModel;
import com.security.guiyang.model.HelpPoliceDisposeModel;
import com.security.guiyang.model.ListRespondModel;
import com.security.guiyang.net.RetrofitClient;
import com.security.guiyang.net.RetrofitObserver;
import com.security.guiyang.utils.Configurations;
import com.security.guiyang.utils.ResourcesUtils;
import com.security.guiyang.utils.RoleType;
import com.security.guiyang.utils.TimeUtils;
import com.security.guiyang.utils.UIHelper;
import com.security.guiyang.utils.UserUtils;
import com.security.guiyang.view.GlideEngine;
import com.security.guiyang.widgets.CommItemDecoration;
import com.tencent.mmkv.MMKV;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_online_help_police_info_details)
public class HelpPoliceInfoDetailsActivity extends BaseActivity {

    /**
     * Request code for the submit-clue screen; the result dispatch in
     * HelpPoliceInfoDetailsActivity_ matches the literal 1, so both must change together.
     */
    private final int REQUEST_SUBMIT_CLUE = 1;
    /**
     * With the record's id appended, the key of the cached first page of that record's clues.
     */
    private final String CACHE_NAME = "LIST_CACHE_NAME_HELP_POLICE_INFO_DETAILS";
    @ViewById
    RecyclerView mRecyclerView;
    @ViewById
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * The record to show; it must be present, because showHelpPoliceInfoDetails, getList and the
     * cache key all dereference it without a null check.
     */
    @Extra
    HelpPoliceDisposeModel mHelpPolice;

    /**
     * Zero-based page last requested or shown; mTotalPage stays at Integer.MAX_VALUE until the
     * first response, so load-more is not stopped before the server has given a total.
     */
    private int mCurrentPage = 0;
    private int mTotalPage = Integer.MAX_VALUE;
    private RequestOptions options;

    @AfterViews
    public void afterViews() {
        setToolbarTitle(R.string.online_help_police_info);

        // Built before showHelpPoliceInfoDetails, which applies it to the avatar: circular crop,
        // with the default avatar as placeholder while loading.
        options = new RequestOptions().bitmapTransform(new CircleCrop())
                .placeholder(R.mipmap.mine_default_avatar);

        // Must come first, since the header, the cached list and the first response all go into
        // mAdapter, which is created here.
        initRecyclerView();

        // 显示求助信息详情
        showHelpPoliceInfoDetails();
        // 获取缓存数据
        showCacheList();
        // 获取列表数据
        getList();

        // Only the super admin and security company guards may submit clues
        if (RoleType.SUPER_ADMIN == UserUtils.getRoleType()
                || RoleType.APP_SECURITY == UserUtils.getRoleType()) {
            submitClueButton.setVisibility(View.VISIBLE);
        } else {
            submitClueButton.setVisibility(View.GONE);
        }
    }

    @ViewById
    Button submitClueButton;

    @Click
    void submitClueButton() {
        // Hands this record on and waits for a result under REQUEST_SUBMIT_CLUE, which reaches
        // onResult.
        HelpPoliceInfoSubmitClueActivity_.intent(this)
                .mHelpPolice(mHelpPolice)
                .startForResult(REQUEST_SUBMIT_CLUE);
    }

    @OnActivityResult(REQUEST_SUBMIT_CLUE)
    void onResult(int resultCode,
                  Intent data,
                  @OnActivityResult.Extra HelpPoliceDisposeClueModel mHelpPoliceClue) {
        // Only a confirmed submit changes the screen: the count is raised locally and the returned
        // clue is inserted at position 0 of the clue data instead of reloading the list.
        if (Activity.RESULT_OK == resultCode) {
            if (null != mHelpPolice) {
                mHelpPolice.cluesNum += 1;
                cluesNumText.setText(getString(R.string.clues_num, mHelpPolice.cluesNum));
                mAdapter.addData(0, mHelpPoliceClue);
            }
        }
    }

    private void showHelpPoliceInfoDetails() {
        // Inflated without a parent and given to the adapter as its header, so these fields point
        // into the header, not into the activity layout.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_online_help_police_info_details_view, null);
        RecyclerView imageRecyclerView = view.findViewById(R.id.mImageRecyclerView);
        policeStationText = view.findViewById(R.id.policeStationText);
        statusText = view.findViewById(R.id.statusText);
        descriptionText = view.findViewById(R.id.descriptionText);
        timeText = view.findViewById(R.id.timeText);
        cluesNumText = view.findViewById(R.id.cluesNumText);
        userIconImage = view.findViewById(R.id.userIconImage);

        // Falls back to an empty name when the author or the author's company is missing.
        policeStationText.setText((null != mHelpPolice.author && null != mHelpPolice.author.company) ? mHelpPolice.author.company.name : "");
        descriptionText.setText(mHelpPolice.description);
        timeText.setText(TimeUtils.milliToStr(mHelpPolice.publishTime));
        cluesNumText.setText(getString(R.string.clues_num, mHelpPolice.cluesNum));

        // The author's icon path is appended to the download endpoint; with no author the path is
        // empty.
        String url = (null != mHelpPolice.author) ? mHelpPolice.author.icon : "";
        Glide.with(HelpPoliceInfoDetailsActivity.this)
                .load("http://api.example:8080/GuiyangSecurity/huawei_cloud/obs/download?path=" + url)
                .apply(options)
                .into(userIconImage);

        // Status codes 1 to 3 pick their own text; 0 and any other value, e.g. 5, show
        // help_police_status_0.
        int status = R.string.help_police_status_0;
        if (1 == mHelpPolice.status) {
            status = R.string.help_police_status_1;
        } else if (2 == mHelpPolice.status) {
            status = R.string.help_police_status_2;
        } else if (3 == mHelpPolice.status) {
            status = R.string.help_police_status_3;
        }
        statusText.setText(status);

        // The image grid is filled only when the record has at least one image; otherwise it stays
        // as inflated.
        if (null != mHelpPolice.images && !mHelpPolice.images.isEmpty()) {
            UIHelper.showRecyclerItemImage(imageRecyclerView, this, mHelpPolice.images, 3);
        }

        mAdapter.setHeaderView(view);
    }

    private TextView policeStationText;
    private TextView statusText;
    private TextView descriptionText;
    private TextView timeText;
    private TextView cluesNumText;
    private ImageView userIconImage;

    private void initRecyclerView() {
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mSwipeRefreshLayout.setOnRefreshListener(mOnRefreshListener);

        // Starts with no data; the cache and then the network fill it.
        mAdapter = new HelpPoliceInfoClueAdapter(null, this);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.getLoadMoreModule().setOnLoadMoreListener(mOnLoadMoreListener);
        mAdapter.setOnItemClickListener(mOnItemClickListener);
        mRecyclerView.addItemDecoration(CommItemDecoration.createVertical(
                this, ResourcesUtils.getColor(this, R.color.itemDecorationLight), 1));
    }

    private HelpPoliceInfoClueAdapter mAdapter;
    /**
     * Pull-to-refresh goes back to page 0, whose response replaces the list and the cache.
     */
    private final SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = () -> {
        mCurrentPage = 0;
        getList();
    };
    private final OnLoadMoreListener mOnLoadMoreListener = () -> {
        // Moves to the next page before checking it against the total; e.g. with total 3, pages 1
        // and 2 are fetched, and the next pull sets the page to 3 and ends loading.
        mCurrentPage += 1;
        if (mCurrentPage < mTotalPage) {
            getList();
        } else {
            mAdapter.getLoadMoreModule().loadMoreEnd();
        }
    };
    private final OnItemClickListener mOnItemClickListener = (adapter, view, position) -> {
        HelpPoliceDisposeClueModel disposeClue = mAdapter.getItem(position);
    };
    private void getList() {
        // Asks for page mCurrentPage of this record's clues, LIST_PAGE_SIZE items per page.
        mObservable = RetrofitClient.create(HelpPoliceInfoApi.class).allClues(mCurrentPage, Configurations.LIST_PAGE_SIZE, mHelpPolice.id);
        RetrofitClient.subscribe(mObservable, new RetrofitObserver<ListRespondModel<HelpPoliceDisposeClueModel>>(
                mSwipeRefreshLayout, mAdapter.getLoadMoreModule()) {
            @Override
            public void onSuccess(ListRespondModel<HelpPoliceDisposeClueModel> model) {
                showList(model);
            }

            @Override
            public void onFail(int code, String msg) {
                // The page that failed is asked again by the next load-more.
                if (mCurrentPage > 0) {
                    mCurrentPage--;
                }
            }
        });
    }

    private void showList(ListRespondModel<HelpPoliceDisposeClueModel> model) {
        // The server's total and page number replace the local ones, so mCurrentPage follows the
        // page that was actually returned.
        mTotalPage = model.total;
        mCurrentPage = model.current;
        // Page 0 replaces the list and is the only page cached, under this record's key; later
        // pages are appended.
        if (0 == mCurrentPage) {
            mAdapter.setNewData(model.items);
            MMKV.defaultMMKV().encode(CACHE_NAME + mHelpPolice.id, new Gson().toJson(model.items));
        } else {
            mAdapter.addData(model.items);
        }
    }

    private void showCacheList() {
        // A missing or empty cache leaves the adapter empty; otherwise the stored JSON is shown
        // until page 0 from getList replaces it.
        String cache = MMKV.defaultMMKV().decodeString(CACHE_NAME + mHelpPolice.id);
        if (!TextUtils.isEmpty(cache)) {
            Type type = new TypeToken<List<HelpPoliceDisposeClueModel>>() {
            }.getType();
            mAdapter.setNewData(new Gson().fromJson(cache, type));
        }
    }

    /**
     * Turns every path in the clicked adapter's data into an address on the same download endpoint
     * as the avatar, then opens a full-screen preview starting at the tapped position.
     */
    private final OnItemClickListener mHeaderItemClickListener = (adapter, view, position) -> {
        List<LocalMedia> images = new ArrayList<>();
        for (String image : (List<String>) adapter.getData()) {
            images.add(LocalMedia.parseHttpLocalMedia("http://api.example:8080/GuiyangSecurity/huawei_cloud/obs/download?path=" + image, ""));
        }
        PictureSelector.create(this)
                .themeStyle(R.style.picture_default_style)
                .isNotPreviewDownload(true)
                .loadImageEngine(GlideEngine.createGlideEngine())
                .openExternalPreview(position, images);
    };
}
