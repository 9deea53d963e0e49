/*
 * Lets the user pick a company from a searchable, paged list filtered by mCompanyType, and returns
 * the choice to the caller. afterViews builds the adapter and requests page 0; search and
 * pull-to-refresh reset mCurrentPage to 0, load-more advances it, and showList replaces both page
 * fields with the server's values. A tap puts the chosen CompanyModel into the launch intent under
 * "company", sets RESULT_OK and finishes, so the caller gets it through its activity-result
 * callback. Nothing is cached, so the list starts empty until the first response.
 */
package com.security.guiyang.ui.government;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.security.guiyang.R;
import com.security.guiyang.api.CompanyApi;
import com.security.guiyang.base.BaseActivity;
import com.security.guiyang.model.CompanyModel;
import com.security.guiyang.model.ListRespondModel;
import com.security.guiyang.net.RetrofitClient;
import com.security.guiyang.net.RetrofitObserver;
import com.security.guiyang.utils.Configurations;
import com.security.guiyang.utils.ResourcesUtils;
import com.security.guiyang.utils.SoftKeyboardUtils;
import com.security.guiyang.widgets.CommItemDecoration;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.EditorAction;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_security_officer_belong_company_query)
public class SecurityOfficerBelongCompanyQueryActivity extends BaseActivity {

    @ViewById
    SwipeRefreshLayout mSwipeRefreshLayout;
    @ViewById
    RecyclerView mRecyclerView;
    @ViewById
    EditText searchEditText;

    /**
     * Company type supplied by the launcher and sent with every request as the third query
     * argument.
     */
    @Extra
    int mCompanyType;

    private OneTextAdapter mAdapter;
    private int mCurrentPage = 0;
    /**
     * Integer.MAX_VALUE lets load-more proceed before any response has reported the total.
     */
    private int mTotalPage = Integer.MAX_VALUE;

    @AfterViews
    public void afterViews() {
        setToolbarTitle(R.string.company_query);
        initRecyclerView();
        getList();
    }

    @EditorAction(R.id.searchEditText)
    void searchEditText(TextView tv, int actionId) {
        // Non-search editor actions do nothing; a search restarts at page 0 so the results replace
        // the current list.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            SoftKeyboardUtils.hideKeyboard(tv);
            mCurrentPage = 0;
            getList();
        }
    }

    private void initRecyclerView() {
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mSwipeRefreshLayout.setOnRefreshListener(mOnRefreshListener);

        mAdapter = new OneTextAdapter(null);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setEmptyView(R.layout.view_list_empty_view);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(mOnLoadMoreListener);
        mAdapter.setOnItemClickListener(mOnItemClickListener);
        mRecyclerView.addItemDecoration(
                CommItemDecoration.createVertical(
                        this,
                        ResourcesUtils.getColor(this, R.color.itemDecorationLight),
                        1));
    }

    /**
     * 刷新
     */
    private SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = () -> {
        mCurrentPage = 0;
        getList();
    };

    /**
     * 加载更多
     */
    private OnLoadMoreListener mOnLoadMoreListener = () -> {
        // Advance first, then compare: after a response with total 2 and current 1, the next index
        // 2 is not below 2, so loading ends without a request.
        mCurrentPage++;
        if (mCurrentPage < mTotalPage) {
            getList();
        } else {
            mAdapter.getLoadMoreModule().loadMoreEnd();
        }
    };

    /**
     * 列表条目点击事件
     */
    private OnItemClickListener mOnItemClickListener = (adapter, view, position) -> {
        CompanyModel item = (CompanyModel) adapter.getItem(position);
        //返回上一个页面
        Intent intent = getIntent();
        // The result reuses the launch intent, so it also carries the extras this screen was
        // started with, such as mCompanyType, next to the chosen company.
        intent.putExtra("company", item);
        setResult(RESULT_OK, intent);
        finish();
    };

    /**
     * 请求数据
     */
    private void getList() {
        // The box is read on each call, so load-more pages use the text present at that moment,
        // even if it was never submitted.
        String companyName = searchEditText.getText().toString();
        mObservable = RetrofitClient.create(CompanyApi.class)
                .allSecurityCompany(mCurrentPage, Configurations.LIST_PAGE_SIZE, mCompanyType, companyName);
        RetrofitClient.subscribe(mObservable, new RetrofitObserver<ListRespondModel<CompanyModel>>
                (mSwipeRefreshLayout, mAdapter.getLoadMoreModule()) {
            @Override
            public void onSuccess(ListRespondModel<CompanyModel> respond) {
                showList(respond);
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

    /**
     * 显示数据
     */
    private void showList(ListRespondModel<CompanyModel> respond) {
        mTotalPage = respond.total;
        // The page index reported by the server replaces the local counter, so load-more continues
        // from the page actually shown.
        mCurrentPage = respond.current;
        // Page 0 replaces all rows, which drops earlier results after a new search or refresh; any
        // later page is appended.
        if (mCurrentPage == 0) {
            mAdapter.setNewData(respond.items);
        } else {
            mAdapter.addData(respond.items);
        }
    }

    /**
     * Implementing LoadMoreModule gives this adapter the load-more module that initRecyclerView
     * and the listeners reach through getLoadMoreModule().
     */
    class OneTextAdapter extends BaseQuickAdapter<CompanyModel, BaseViewHolder> implements LoadMoreModule {
        public OneTextAdapter(List<CompanyModel> data) {
            super(R.layout.list_item_one_text, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, CompanyModel item) {
            // Each row shows only the company name, in the mText view of list_item_one_text.
            helper.setText(R.id.mText, item.name);
        }
    }
}
