/*
 * Subclass of GroupChatDetailsActivity that fills ryGroupId from the launching intent, binds the
 * list, name text and quit button, and offers a builder that writes the group id into the intent.
 * init_ reads the extras before super.onCreate, so ryGroupId is set before the layout is inflated.
 * setContentView then notifies the activity's own notifier, whose onViewChanged assigns the views,
 * hooks up quitButton() and runs afterViews. setIntent reads the extras again for each new intent.
 */
package com.security.guiyang.ui.message;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.security.guiyang.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GroupChatDetailsActivity_ extends GroupChatDetailsActivity implements HasViews, OnViewChangedListener {

    /**
     * Extra key shared by injectExtras_ and the builder's ryGroupId method; the id arrives only
     * when both use it.
     */
    public static final String RY_GROUP_ID_EXTRA = "ryGroupId";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration in init_ happens while this notifier is current; the old one returns once
        // super.onCreate is done.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Leads to onViewChanged and afterViews, by which time ryGroupId has already been
        // injected.
        setContentView(R.layout.activity_group_chat_details);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Runs before super.onCreate, so the parent sees ryGroupId from its first lifecycle call.
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static GroupChatDetailsActivity_.IntentBuilder_ intent(Context context) {
        return new GroupChatDetailsActivity_.IntentBuilder_(context);
    }

    public static GroupChatDetailsActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new GroupChatDetailsActivity_.IntentBuilder_(fragment);
    }

    public static GroupChatDetailsActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new GroupChatDetailsActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.mRecyclerView));
        groupChatNameText = ((TextView) hasViews.internalFindViewById(R.id.groupChatNameText));
        // The quit button is only bound to quitButton() and not kept in a field; a layout without
        // it skips the binding.
        View view_quitButton = hasViews.internalFindViewById(R.id.quitButton);
        if (view_quitButton != null) {
            view_quitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GroupChatDetailsActivity_.this.quitButton();
                }
            });
        }
        afterViews();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            // Written only when the key is present, so an intent without it keeps the earlier
            // value, null at first; for example, a first intent with "g1" followed by a new intent
            // with no extras leaves ryGroupId at "g1".
            if (extras_.containsKey(RY_GROUP_ID_EXTRA)) {
                ryGroupId = extras_.getString(RY_GROUP_ID_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // The new intent becomes current before its extras are read, because injectExtras_ reads
        // getIntent().
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<GroupChatDetailsActivity_.IntentBuilder_> {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, GroupChatDetailsActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), GroupChatDetailsActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), GroupChatDetailsActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Same precedence as the other builders: support fragment, platform fragment, Activity
            // context, then a plain startActivity that returns no result.
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        public GroupChatDetailsActivity_.IntentBuilder_ ryGroupId(String ryGroupId) {
            // Stores the id under RY_GROUP_ID_EXTRA and returns this builder for chaining, as in
            // intent(this).ryGroupId(id).start() from ConversationActivity.
            return super.extra(RY_GROUP_ID_EXTRA, ryGroupId);
        }
    }

}
