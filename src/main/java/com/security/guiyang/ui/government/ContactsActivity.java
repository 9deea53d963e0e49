/*
 * Shows the signed-in user's company departments as a list, first from a JSON copy cached in MMKV
 * and then from a server query filtered by the search box. afterViews leaves at once when the user
 * has no company with a positive id. Otherwise it sets up the list, paints any cached copy, and
 * calls getList, whose success path replaces the adapter data and rewrites the cache.
 * Pull-to-refresh and the keyboard's search action both re-run getList with the current search
 * text. Tapping a department opens ContactsStaffActivity_ and passes on the type and group extras
 * this screen received.
 */
package com.security.guiyang.ui.government;

import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.security.guiyang.R;
import com.security.guiyang.adapters.DepartmentAdapter;
import com.security.guiyang.api.CompanyApi;
import com.security.guiyang.base.BaseActivity;
import com.security.guiyang.model.DepartmentModel;
import com.security.guiyang.model.ListRespondModel;
import com.security.guiyang.model.UserModel;
import com.security.guiyang.net.RetrofitClient;
import com.security.guiyang.net.RetrofitObserver;
import com.security.guiyang.utils.Configurations;
import com.security.guiyang.utils.Constants;
import com.security.guiyang.utils.ResourcesUtils;
import com.security.guiyang.utils.SoftKeyboardUtils;
import com.security.guiyang.utils.ToastUtils;
import com.security.guiyang.utils.UserUtils;
import com.security.guiyang.widgets.CommItemDecoration;
import com.tencent.mmkv.MMKV;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.EditorAction;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_contacts)
public class ContactsActivity extends BaseActivity {

	/**
	 * MMKV key shared by showList (write) and showCacheList (read); renaming it leaves any copy
	 * stored under the old key unread.
	 */
	private final String CACHE_NAME = "LIST_CACHE_NAME_CONTACTS_DEPARTMENTS";

	private DepartmentAdapter mAdapter;

	/**
	 * Compared with Constants.CONTACTS_TYPE_CONTACTS on item click and forwarded to the staff
	 * screen; the three extras below are only forwarded.
	 */
	@Extra
	int type;
	@Extra
	String ryGroupId;
	@Extra
	String ryGroupName;
	@Extra
	ArrayList<UserModel> groupMembers;

	@ViewById
	SwipeRefreshLayout mSwipeRefreshLayout;
	@ViewById
	RecyclerView mRecyclerView;
	@ViewById
	EditText searchEditText;
	@ViewById
	TextView showPathText;

	@AfterViews
	public void afterViews() {
		// Guards every later use of company, including company.name on the last line of this
		// method; a company with id 0, for example, gets the toast and the screen closes without
		// loading anything.
		if (UserUtils.getUserInfo().company == null || 0 >= UserUtils.getUserInfo().company.id) {
			ToastUtils.showLong(R.string.contacts_no_company);
			finish();
			return;
		}
		setToolbarTitle(R.string.contacts_title);
		initRecyclerView();
		// The cache is painted before the request starts so the list is not empty while it runs; a
		// successful response then overwrites it.
		showCacheList();
		getList();
		showPathText.setText(UserUtils.getUserInfo().company.name);
	}

	/**
	 * 搜索
	 */
	@EditorAction(R.id.searchEditText)
	void searchEditText(TextView v, int actionId) {
		// Any other editor action is ignored; the keyboard is hidden before the request goes out.
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			SoftKeyboardUtils.hideKeyboard(v);
			getList();
		}
	}

	private void initRecyclerView() {
		mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
		mSwipeRefreshLayout.setOnRefreshListener(mOnRefreshListener);
		// Starts with no data, so the empty-view layout shows until the cache or the server fills
		// it.
		mAdapter = new DepartmentAdapter(null, this);
		mRecyclerView.setAdapter(mAdapter);
		mAdapter.setEmptyView(R.layout.view_list_empty_view);
		mAdapter.setOnItemClickListener(mOnItemClickListener);
		mRecyclerView.addItemDecoration(CommItemDecoration.createVertical(this, ResourcesUtils.getColor(this, R.color.itemDecorationLight), 1));
	}

	/**
	 * Refresh keeps whatever is in the search box, so it repeats the current filter rather than
	 * clearing it.
	 */
	private SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = () -> getList();

	/**
	 * 点击进入下一级组织
	 */
	private OnItemClickListener mOnItemClickListener = (adapter, view, position) -> {
		// Items are DepartmentModel because both showList and showCacheList only ever feed
		// DepartmentModel lists to this adapter.
		DepartmentModel department = (DepartmentModel) adapter.getItem(position);
		ContactsStaffActivity_.intent(ContactsActivity.this)
				.mCompany(UserUtils.getUserInfo().company)
				.mDepartment(department)
				.type(type)
				.groupMembers(groupMembers)
				.ryGroupId(ryGroupId)
				.ryGroupName(ryGroupName)
				.start();
		// The contacts directory keeps this screen on the back stack. Any other type closes it once
		// the staff list is opened.
		if (Constants.CONTACTS_TYPE_CONTACTS != type) {
			finish();
		}
	};

	/**
	 * 获取组织架构数据
	 */
	private void getList() {
		// Always asks for page 0 with Configurations.LIST_PAGE_SIZE_MAX, so a single request is
		// meant to return the whole list; the search text is sent as typed and is an empty string
		// when the box is empty. mObservable is an inherited field.
		mObservable = RetrofitClient.create(CompanyApi.class).allDepartments(0, Configurations.LIST_PAGE_SIZE_MAX, searchEditText.getText().toString());
		RetrofitClient.subscribe(mObservable, new RetrofitObserver<ListRespondModel<DepartmentModel>>(mSwipeRefreshLayout, mAdapter.getLoadMoreModule()) {

			@Override
			public void onSuccess(ListRespondModel<DepartmentModel> result) {
				showList(result);
			}

		});
	}

	/**
	 * 展示组织架构列表
	 */
	private void showList(ListRespondModel<DepartmentModel> result) {
		// Filtered results are cached too, so after a search for one department, the next launch
		// first shows that one-item list until getList returns.
		mAdapter.setNewData(result.items);
		MMKV.defaultMMKV().encode(CACHE_NAME, new Gson().toJson(result.items));
	}

	/**
	 * 展示缓存数据
	 */
	private void showCacheList() {
		String json = MMKV.defaultMMKV().decodeString(CACHE_NAME);
		// A missing or empty cache string skips decoding and leaves the empty view; the TypeToken
		// carries the generic List<DepartmentModel> type that Gson needs for element types.
		if (!TextUtils.isEmpty(json)) {
			Type listType = new TypeToken<List<DepartmentModel>>(){}.getType();
			mAdapter.setNewData(new Gson().fromJson(json, listType));
		}
	}

}
