/*
 * Lets the user drill down a hierarchy of police stations and pick one. mCurrentTopList is the
 * stack of stations opened so far, and the id of its last entry (0 when the stack is empty) keys
 * mCacheData. The same id makes getList choose between getParents and getSubs. showList puts a
 * level into the adapter and writes the path header. back(), the back key and the back image each
 * pop one level, or dismiss the dialog at the top. Tapping a name hands that station to
 * OnSelectedListener, while tapping showSubsText opens the station's children.
 */
package com.security.guiyang.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.security.guiyang.R;
import com.security.guiyang.api.PoliceStationApi;
import com.security.guiyang.model.ListRespondModel;
import com.security.guiyang.model.PoliceStationModel;
import com.security.guiyang.net.RetrofitClient;
import com.security.guiyang.net.RetrofitObserver;
import com.security.guiyang.utils.Configurations;
import com.security.guiyang.utils.ResourcesUtils;
import com.security.guiyang.widgets.CommItemDecoration;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.dialog_selected_police_station)
public class SelectedPoliceStationDialog extends DialogFragment {

    @ViewById
    TextView showPathText;

    @ViewById
    SwipeRefreshLayout mSwipeRefreshLayout;

    @ViewById
    RecyclerView mRecyclerView;

    @ViewById
    TextView mToolbarTitleText;

    private DialogAdapter mAdapter;

    private OnSelectedListener mOnSelectedListener;

    private final int LIST_PAGE_SIZE = Configurations.LIST_PAGE_SIZE_MAX;

    @AfterViews
    public void afterViews() {
        mToolbarTitleText.setText(R.string.selected_police_station);
        initRecyclerView();
        getList();
        getDialog().setOnKeyListener(mOnKeyListener);
    }

    @Click
    void baseBackImage() {
        back();
    }

    private void initRecyclerView() {
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mSwipeRefreshLayout.setOnRefreshListener(mOnRefreshListener);

        // mList is still null here, so the adapter starts empty; showList replaces its data
        // through setNewData.
        mAdapter = new DialogAdapter(mList);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setEmptyView(R.layout.view_list_empty_view);
        // Only these two child views raise mOnItemChildClickListener, which tells them apart by
        // view id.
        mAdapter.addChildClickViewIds(R.id.showSubsText, R.id.nameText);
        mAdapter.setOnItemChildClickListener(mOnItemChildClickListener);
        mRecyclerView.addItemDecoration(
                CommItemDecoration.createVertical(
                        getContext(),
                        ResourcesUtils.getColor(getContext(), R.color.itemDecorationLight),
                        1
                )
        );
    }

    /**
     * Returns the id of the deepest opened station, or 0 at the top level. For example, after
     * opening A (id 7) and then B (id 12), it returns 12.
     */
    private long getCurrentTopId() {
        long topId = 0;
        if (mCurrentTopList != null && !mCurrentTopList.isEmpty()) {
            topId = mCurrentTopList.get(mCurrentTopList.size() - 1).id;
        }
        return topId;
    }

    /**
     * A level already in mCacheData is shown at once with no request, and only null counts as a
     * miss. Otherwise one request is made with 0 and LIST_PAGE_SIZE: for the top level when
     * nothing is opened, or else for the children of getCurrentTopId().
     */
    private void getList() {
        if (mCacheData.get(getCurrentTopId()) != null) {
            mList = mCacheData.get(getCurrentTopId());
            showList(mList);
        } else {

            if (mCurrentTopList == null || mCurrentTopList.isEmpty()) {
                // 获取顶层列表
                mObservable = RetrofitClient
                        .create(PoliceStationApi.class)
                        .getParents(
                                0, LIST_PAGE_SIZE
                        );
            } else {
                mObservable = RetrofitClient
                        .create(PoliceStationApi.class)
                        .getSubs(
                                0, LIST_PAGE_SIZE, getCurrentTopId()
                        );
            }
            // The level asked for, which may no longer be the one shown when the answer arrives.
            long topId = getCurrentTopId();
            // The answer is cached under topId even if the user has moved on, so a later visit to
            // that level needs no request. It is displayed only while topId is still the current
            // level.
            RetrofitClient.subscribe(mObservable, new RetrofitObserver<ListRespondModel<PoliceStationModel>>(mSwipeRefreshLayout) {
                @Override
                public void onSuccess(ListRespondModel<PoliceStationModel> model) {
                    mCacheData.put(topId, model.items);
                    if (topId == getCurrentTopId()) {
                        showList(model.items);
                    }
                }
            });
        }
    }

    private void showList(List<PoliceStationModel> list) {
        mList = list;

        mAdapter.setNewData(mList);

        // Builds the breadcrumb from the opened stations; for example, names A, B and C give "A >
        // B > C". With nothing opened, the header shows the please_select text.
        if (mCurrentTopList != null && !mCurrentTopList.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < mCurrentTopList.size(); i++) {
                if (i != mCurrentTopList.size() - 1) {
                    sb.append(mCurrentTopList.get(i).name + " > ");
                } else {
                    sb.append(mCurrentTopList.get(i).name);
                }
            }
            showPathText.setText(sb.toString());
        } else {
            showPathText.setText(R.string.please_select);
        }

        // Stops the pull-to-refresh spinner. The null check covers a call after onDestroyView has
        // cleared the view fields.
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    public void setOnSelectedListener(OnSelectedListener onSelectedListener) {
        mOnSelectedListener = onSelectedListener;
    }

    /**
     * Holds one list per level, keyed by parent station id, with 0 for the top level. Entries are
     * only added or overwritten, never removed.
     */
    private Map<Long, List<PoliceStationModel>> mCacheData = new HashMap<>();
    private List<PoliceStationModel> mList;
    private List<PoliceStationModel> mCurrentTopList;
    /**
     * Only the most recent request is kept, and onDestroy disposes just that one.
     */
    private Observable mObservable;

    /**
     * Pops one level and shows the parent's list from mCacheData, where every displayed level was
     * stored. At the top level it dismisses the dialog instead.
     */
    private void back() {
        if (mCurrentTopList != null && !mCurrentTopList.isEmpty()) {
            mCurrentTopList.remove(mCurrentTopList.size() - 1);
            mList = mCacheData.get(getCurrentTopId());
            showList(mList);
        } else {
            dismiss();
        }
    }

    @Override
    public void onDestroy() {
        if (mObservable != null) {
            RetrofitClient.dispose(mObservable);
        }
        super.onDestroy();
    }

    /**
     * Pull-to-refresh goes through getList, so a level already in mCacheData is redisplayed from
     * memory rather than fetched again.
     */
    private SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = () -> getList();

    private OnItemChildClickListener mOnItemChildClickListener = (adapter, view, position) -> {
        PoliceStationModel model = (PoliceStationModel) adapter.getItem(position);
        if (view.getId() == R.id.showSubsText) {
            if (mCurrentTopList == null) {
                mCurrentTopList = new ArrayList<>();
            }
            mCurrentTopList.add(model);
            getList();
        } else if (view.getId() == R.id.nameText) {
            // Without a listener, a tap on the name does nothing and the dialog stays open.
            if (mOnSelectedListener != null) {
                mOnSelectedListener.onPoliceStation(model);
                dismiss();
            }
        }
    };

    /**
     * Returning true for every key skips the dialog's default back handling. Back acts only on
     * ACTION_UP, so one press pops exactly one level rather than two.
     */
    private DialogInterface.OnKeyListener mOnKeyListener = (dialog, keyCode, event) -> {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            back();
        }
        return true;
    };

    public interface OnSelectedListener {
        void onPoliceStation(PoliceStationModel model);
    }

    class DialogAdapter extends BaseQuickAdapter<PoliceStationModel, BaseViewHolder> {

        public DialogAdapter(List<PoliceStationModel> data) {
            super(R.layout.list_item_selected_police_station, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, PoliceStationModel item) {
            helper.setText(R.id.nameText, item.name);
        }
    }
}
