/*
 * Shows the message tab: once the views are bound, it sets the toolbar title and puts the IM
 * library's conversation list into the conversationListLayout container as a child fragment.
 */
package com.security.guiyang.ui.message;

import com.security.guiyang.R;
import com.security.guiyang.base.BaseFragment;

import io.rong.imkit.fragment.ConversationListFragment;

import org.androidannotations.annotations.AfterViews;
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
            // The child fragment manager ties the list's lifecycle to this fragment, and commit is
            // asynchronous, so the list appears on a later frame.
            getChildFragmentManager().beginTransaction()
                    .add(R.id.conversationListLayout, new ConversationListFragment())
                    .commit();
        }
    }

}
