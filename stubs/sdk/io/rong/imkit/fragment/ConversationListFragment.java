/*
 * Lays out one bold title and one grey latest-message line per conversation, in code, inside a
 * ScrollView, and rebuilds every row whenever RongIM reports a change. Unlike IMKit's conversation
 * list, it shows no portraits, times or unread counts. A tap reopens the conversation through
 * startGroupChat or startConversation, with the title shown on the row.
 */
package io.rong.imkit.fragment;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

/**
 * Stand-in for IMKit's conversation list: one row per conversation in memory, newest first, with
 * its title (group or user name from the cache and providers, else the title it was opened with,
 * else the id) and its latest message. Tapping a row opens the conversation.
 */
public class ConversationListFragment extends Fragment {

    private LinearLayout mList;
    private final Runnable mRefresh = this::refresh;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scrollView = new ScrollView(inflater.getContext());
        mList = new LinearLayout(inflater.getContext());
        mList.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(mList);
        RongIM.getInstance().addOnChangedListener(mRefresh);
        refresh();
        return scrollView;
    }

    @Override
    public void onDestroyView() {
        RongIM.getInstance().removeOnChangedListener(mRefresh);
        super.onDestroyView();
    }

    private void refresh() {
        mList.removeAllViews();
        for (Conversation conversation : RongIM.getInstance().getConversationList()) {
            String title = titleOf(conversation);
            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(LinearLayout.VERTICAL);
            int padding = (int) (12 * getResources().getDisplayMetrics().density);
            row.setPadding(padding, padding, padding, padding);
            TextView titleText = new TextView(getContext());
            titleText.setText(title);
            titleText.setTextSize(16);
            titleText.setTypeface(Typeface.DEFAULT_BOLD);
            TextView latestText = new TextView(getContext());
            latestText.setSingleLine(true);
            latestText.setTextColor(Color.GRAY);
            if (conversation.getLatestMessage() != null) {
                latestText.setText(conversation.getLatestMessage().getContent());
            }
            row.addView(titleText);
            row.addView(latestText);
            row.setOnClickListener(v -> {
                if (conversation.getConversationType() == Conversation.ConversationType.GROUP) {
                    RongIM.getInstance().startGroupChat(getActivity(), conversation.getTargetId(), title);
                } else {
                    RongIM.getInstance().startConversation(getActivity(), conversation.getConversationType(), conversation.getTargetId(), title);
                }
            });
            mList.addView(row);
        }
    }

    private String titleOf(Conversation conversation) {
        String name = null;
        if (conversation.getConversationType() == Conversation.ConversationType.GROUP) {
            Group group = RongIM.getInstance().getGroupInfo(conversation.getTargetId());
            name = group == null ? null : group.getName();
        } else {
            UserInfo user = RongIM.getInstance().getUserInfo(conversation.getTargetId());
            name = user == null ? null : user.getName();
        }
        if (name == null) {
            name = conversation.getConversationTitle();
        }
        return name == null ? conversation.getTargetId() : name;
    }
}
