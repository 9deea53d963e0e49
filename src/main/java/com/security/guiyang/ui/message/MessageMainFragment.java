package com.security.guiyang.ui.message;

import com.security.guiyang.R;
import com.security.guiyang.base.BaseFragment;
import com.security.guiyang.model.UserModel;
import com.security.guiyang.ui.government.ContactsActivity_;
import com.security.guiyang.utils.UserUtils;

import io.rong.imkit.fragment.ConversationListFragment;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;

/**
 * 消息Fragment
 * 会话列表由融云IM的ConversationListFragment展示
 */
@EFragment(R.layout.fragment_main_message)
public class MessageMainFragment extends BaseFragment {

    @AfterViews
    public void afterViews() {
        setToolbarTitle(R.string.home_navigation_message);

        // BaseFragment reuses its first view, so the list is added to it only once.
        if (getChildFragmentManager().findFragmentById(R.id.conversationListLayout) == null) {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.conversationListLayout, new ConversationListFragment())
                    .commit();
        }
    }

    /**
     * 发起群聊
     * The current user goes in as the first member, so the new group holds them and the checked
     * users.
     */
    @Click
    void createGroupImage() {
        ArrayList<UserModel> groupMembers = new ArrayList<>();
        groupMembers.add(UserUtils.getUserInfo());
        ContactsActivity_.intent(this).type(2).groupMembers(groupMembers).start();
    }

}
