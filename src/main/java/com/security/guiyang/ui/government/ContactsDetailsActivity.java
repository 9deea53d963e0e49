/*
 * Shows one user's profile, passed in the mUser extra, with actions to go back, open a private
 * RongIM chat, phone the user and open a location view. afterViews rejects a missing user or one
 * with an id of 0 or less, then fills the text fields and loads the avatar through Glide. The
 * click handlers read mUser without checking it, relying on that early exit.
 */
package com.security.guiyang.ui.government;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.security.guiyang.R;
import com.security.guiyang.base.BaseActivity;
import com.security.guiyang.model.UserModel;
import com.security.guiyang.ui.map.QueryShowUserLocationActivity_;
import com.security.guiyang.utils.AppUtils;
import com.security.guiyang.utils.RoleType;
import com.security.guiyang.utils.ToastUtils;
import com.security.guiyang.utils.UserUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 联系人详细信息
 */
@EActivity(R.layout.activity_contacts_details)
public class ContactsDetailsActivity extends BaseActivity {

	@Extra
	UserModel mUser;

	@ViewById
	ImageView userIconImage;
	@ViewById
	TextView userNameText;
	@ViewById
	TextView userCompanyText;
	@ViewById
	TextView userName2Text;
	@ViewById
	TextView dutyText;
	@ViewById
	TextView telephoneText;
	@ViewById
	TextView departmentText;


	private RequestOptions options;

	@AfterViews
	public void afterViews() {
		// A user with id 0, for example, counts as no user and the screen closes before any field
		// is read.
		if (null == mUser || 0 >= mUser.id) {
			ToastUtils.showLong(R.string.no_user);
			finish();
			return;
		}
		userNameText.setText(mUser.name);
		// A null company or department shows as empty text instead of throwing.
		userCompanyText.setText(mUser.company != null ? mUser.company.name : "");
		userName2Text.setText(mUser.name);
		dutyText.setText(mUser.duty);
		telephoneText.setText(mUser.telephone);
		departmentText.setText(mUser.department != null ? mUser.department.name : "");

		// The placeholder stays visible until Glide finishes loading the icon, whose path is
		// appended to the download URL.
		options = new RequestOptions()
				.placeholder(R.mipmap.base_image_loading);
		Glide.with(this)
				.load("http://api.example:8080/service/huawei_cloud/obs/download?path=" + mUser.icon)
				.apply(options)
				.into(userIconImage);
	}

	@Click
	void baseBackImage() {
		finish();
	}

	/**
	 * 发送私聊消息
	 */
	@Click
	void sendMessageText() {
		// The user's account is the chat target id and the name is the conversation title.
		RongIM.getInstance().startConversation(this, Conversation.ConversationType.PRIVATE, mUser.account, mUser.name);
	}

	@Click
	void callText() {
		// Covers both null and empty numbers, so the dialer is never opened without a number.
		if (TextUtils.isEmpty(mUser.telephone)) {
			ToastUtils.showShort(R.string.no_telephone);
		} else {
			AppUtils.callPhone(this, mUser.telephone);
		}
	}

	/**
	 * 单人定位
	 */
	@Click
	void locationText() {
		// Only the SUPER_ADMIN, APP_POLICE and APP_COMPANY roles may use the location view; any
		// other role gets the toast and returns.
		if (RoleType.SUPER_ADMIN != UserUtils.getRoleType()
				&& RoleType.APP_POLICE != UserUtils.getRoleType()
				&& RoleType.APP_COMPANY != UserUtils.getRoleType()) {
			ToastUtils.showShort("保安员不可使用该功能");
			return;
		}

		// A null role type on the target counts the same as any type other than APP_SECURITY.
		if (mUser.roleType != null && RoleType.APP_SECURITY == mUser.roleType.intValue()) {
			// Only a target whose role is APP_SECURITY opens the location screen.
			QueryShowUserLocationActivity_.intent(this).mUser(mUser).start();
		} else {
			ToastUtils.showShort("该用户非保安，无实时位置信息");
		}
	}

	@Click
	void addFriendsText() {
		ToastUtils.showShort("添加成功");
	}

}
