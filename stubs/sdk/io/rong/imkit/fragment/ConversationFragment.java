/*
 * Builds its whole view in code, with no layout resources: a scrolling column of plain text rows
 * over an input bar. The rows are rebuilt in full from RongIM's memory on every change it is told
 * of. Unlike IMKit's conversation screen, it shows no avatars, times, send states or message kinds
 * other than text. A send while not connected only shows a toast.
 */
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.Locale;

/**
 * Stand-in for IMKit's conversation view: the conversation comes from its activity's intent Uri
 * ("rong://<package>/conversation/<type>?targetId=<id>&title=<title>"); it shows the messages as
 * "sender name: text" and sends text messages from the connected user.
 */
public class ConversationFragment extends Fragment {

    private Conversation.ConversationType mType;
    private String mTargetId;
    private LinearLayout mMessages;
    private ScrollView mScrollView;
    private final Runnable mRefresh = this::refresh;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Uri uri = requireActivity().getIntent().getData();
        mType = Conversation.ConversationType.valueOf(uri.getLastPathSegment().toUpperCase(Locale.ROOT));
        mTargetId = uri.getQueryParameter("targetId");

        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        mScrollView = new ScrollView(inflater.getContext());
        mMessages = new LinearLayout(inflater.getContext());
        mMessages.setOrientation(LinearLayout.VERTICAL);
        mScrollView.addView(mMessages);
        root.addView(mScrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout inputBar = new LinearLayout(inflater.getContext());
        EditText input = new EditText(inflater.getContext());
        input.setHint("请输入消息");
        Button send = new Button(inflater.getContext());
        send.setText("发送");
        send.setOnClickListener(v -> {
            String text = input.getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                return;
            }
            if (RongIM.getInstance().sendTextMessage(mType, mTargetId, text) == null) {
                Toast.makeText(getContext(), "未连接，消息发送失败", Toast.LENGTH_SHORT).show();
                return;
            }
            input.setText("");
        });
        inputBar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        inputBar.addView(send);
        root.addView(inputBar);

        RongIM.getInstance().addOnChangedListener(mRefresh);
        refresh();
        return root;
    }

    @Override
    public void onDestroyView() {
        RongIM.getInstance().removeOnChangedListener(mRefresh);
        super.onDestroyView();
    }

    private void refresh() {
        mMessages.removeAllViews();
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        for (Message message : RongIM.getInstance().getMessages(mType, mTargetId)) {
            UserInfo sender = RongIM.getInstance().getUserInfo(message.getSenderUserId());
            TextView text = new TextView(getContext());
            text.setPadding(padding, padding, padding, padding);
            text.setText((sender == null ? message.getSenderUserId() : sender.getName()) + ": " + message.getContent());
            mMessages.addView(text);
        }
        mScrollView.post(() -> mScrollView.fullScroll(View.FOCUS_DOWN));
    }
}
