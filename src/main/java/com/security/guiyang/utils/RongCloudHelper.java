/*
 * Supplies RongIM with user, group and group-member data fetched from the backend through
 * Retrofit. Each provider starts an asynchronous request and answers at once: the user provider
 * with null, the group provider with a placeholder. When a response arrives, the result goes into
 * RongIM's cache through refreshUserInfoCache or refreshGroupInfoCache. The member provider
 * answers only through its callback.
 */
package com.security.guiyang.utils;

import android.net.Uri;

import com.google.gson.Gson;
import com.security.guiyang.R;
import com.security.guiyang.api.IMApi;
import com.security.guiyang.api.UsersApi;
import com.security.guiyang.base.BaseApplication_;
import com.security.guiyang.model.IMGroupModel;
import com.security.guiyang.model.UserModel;
import com.security.guiyang.net.RetrofitClient;
import com.security.guiyang.net.RetrofitObserver;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class RongCloudHelper {

    public RongIM.UserInfoProvider mUserInfoProvider = userId -> {
        RetrofitClient.subscribe(RetrofitClient.create(UsersApi.class).getByAccount(userId), new RetrofitObserver<UserModel>() {
            @Override
            public void onSuccess(UserModel model) {
                if(model != null) {
                    // The portrait URI is the download endpoint with the model's icon appended as
                    // the path query value.
                    UserInfo userInfo = new UserInfo(model.account, model.name, Uri.parse("http://api.example:8080/GuiyangSecurity/huawei_cloud/obs/download?path=" + model.icon));
                    RongIM.getInstance().refreshUserInfoCache(userInfo);
                    LogUtils.d("refreshUserInfoCache " + new Gson().toJson(userInfo));
                }
            }
        });
        // Nothing is returned synchronously; the user info reaches RongIM only through the cache
        // refresh in onSuccess.
        return null;
    };

    public RongIM.GroupInfoProvider mGroupInfoProvider = groupId -> {
        RetrofitClient.subscribe(RetrofitClient.create(IMApi.class).getById(groupId), new RetrofitObserver<IMGroupModel>() {
            @Override
            public void onSuccess(IMGroupModel imGroupModel) {
                if(imGroupModel != null) {
                    // The cached group takes its id from ryGroupId in the response, not from the
                    // requested groupId, and has an empty portrait URI.
                    Group group = new Group(imGroupModel.ryGroupId, imGroupModel.name, Uri.parse(""));
                    RongIM.getInstance().refreshGroupInfoCache(group);
                    LogUtils.d("refreshGroupInfoCache " + new Gson().toJson(group));
                }
            }
        });
        // Placeholder used until the response arrives: the requested id, with the localized
        // group_chat string as its name.
        return new Group(groupId, BaseApplication_.getInstance().getString(R.string.group_chat), Uri.parse(""));
    };

    /**
     * onSuccess and onFail each call the callback exactly once, so RongIM gets a list even when
     * the request fails.
     */
    public RongIM.IGroupMembersProvider mIGroupMembersProvider = (groupId, iGroupMemberCallback) -> {
        RetrofitClient.subscribe(RetrofitClient.create(IMApi.class).getById(groupId), new RetrofitObserver<IMGroupModel>() {
            @Override
            public void onSuccess(IMGroupModel imGroupModel) {
                // With a null model or no members, the callback gets an empty list.
                if(imGroupModel != null && imGroupModel.members != null && !imGroupModel.members.isEmpty()) {
                    List<UserInfo> usersIn = new ArrayList<>();
                    for(UserModel model : imGroupModel.members) {
                        // Members map to UserInfo the same way as in the user provider, with
                        // account as the id.
                        usersIn.add(new UserInfo(model.account, model.name, Uri.parse("http://api.example:8080/GuiyangSecurity/huawei_cloud/obs/download?path=" + model.icon)));
                    }
                    iGroupMemberCallback.onGetGroupMembersResult(usersIn);
                    LogUtils.d("onGetGroupMembersResult " + new Gson().toJson(usersIn));
                } else {
                    iGroupMemberCallback.onGetGroupMembersResult(new ArrayList<>());
                }
            }

            @Override
            public void onFail(int code, String msg) {
                iGroupMemberCallback.onGetGroupMembersResult(new ArrayList<>());
            }
        });
    };

}
