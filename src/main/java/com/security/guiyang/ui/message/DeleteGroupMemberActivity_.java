/*
 * Subclass of DeleteGroupMemberActivity that injects the group id, group name and member list from
 * intent extras, binds its views and offers a typed IntentBuilder_. onCreate reads the extras,
 * runs the parent's onCreate and sets the layout. The setContentView variants call onViewChanged,
 * which finds the list and the toolbar text, attaches the click handler to baseRightText and runs
 * afterViews. The builder writes each extra under the same constant that injectExtras_ reads.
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
import com.security.guiyang.model.UserModel;

import java.util.ArrayList;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DeleteGroupMemberActivity_ extends DeleteGroupMemberActivity implements HasViews, OnViewChangedListener {

    /**
     * Three keys shared by the builder and injectExtras_; changing one side alone loses that
     * extra.
     */
    public static final String RY_GROUP_ID_EXTRA = "ryGroupId";
    public static final String RY_GROUP_NAME_EXTRA = "ryGroupName";
    public static final String GROUP_MEMBERS_EXTRA = "groupMembers";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier current only while init_ registers this activity, then
        // restores the previous one after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the three extras are set before any parent code runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Fires onViewChanged and so afterViews, which finishes the activity if the id or the
        // members are missing.
        setContentView(R.layout.activity_delete_group_member);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView variant notifies, so every layout change rebinds both views and
        // reruns afterViews.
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

    public static DeleteGroupMemberActivity_.IntentBuilder_ intent(Context context) {
        return new DeleteGroupMemberActivity_.IntentBuilder_(context);
    }

    public static DeleteGroupMemberActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new DeleteGroupMemberActivity_.IntentBuilder_(fragment);
    }

    public static DeleteGroupMemberActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new DeleteGroupMemberActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mRecyclerView = (RecyclerView) hasViews.internalFindViewById(R.id.mRecyclerView);
        baseRightText = (TextView) hasViews.internalFindViewById(R.id.baseRightText);
        // The delete action is attached only when the layout contains this view.
        if (baseRightText!= null) {
            baseRightText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DeleteGroupMemberActivity_.this.baseRightText();
                }
            });
        }
        // Runs after both views are bound, since afterViews uses the list and the toolbar text.
        afterViews();
    }

    private void injectExtras_() {
        // A missing bundle or key leaves the field null, and afterViews rejects that by finishing.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(RY_GROUP_ID_EXTRA)) {
                ryGroupId = extras_.getString(RY_GROUP_ID_EXTRA);
            }
            if (extras_.containsKey(RY_GROUP_NAME_EXTRA)) {
                ryGroupName = extras_.getString(RY_GROUP_NAME_EXTRA);
            }
            if (extras_.containsKey(GROUP_MEMBERS_EXTRA)) {
                // Read back as a Serializable and cast. The builder stores an ArrayList, which is
                // Serializable, so each UserModel in it must be serializable too.
                groupMembers = ((ArrayList<UserModel> ) extras_.getSerializable(GROUP_MEMBERS_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A new intent replaces all three fields, but afterViews is not rerun here.
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<DeleteGroupMemberActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, DeleteGroupMemberActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), DeleteGroupMemberActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), DeleteGroupMemberActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Picks who launches: the support fragment first, then the platform fragment, then an
            // Activity context, so the result returns to whoever asked.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity context cannot receive a result, so the request code is
                        // dropped.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        public DeleteGroupMemberActivity_.IntentBuilder_ ryGroupId(String ryGroupId) {
            return super.extra(RY_GROUP_ID_EXTRA, ryGroupId);
        }

        public DeleteGroupMemberActivity_.IntentBuilder_ ryGroupName(String ryGroupName) {
            return super.extra(RY_GROUP_NAME_EXTRA, ryGroupName);
        }

        /**
         * Takes an ArrayList, not a List, so the member list can be stored as one serializable
         * extra.
         */
        public DeleteGroupMemberActivity_.IntentBuilder_ groupMembers(ArrayList<UserModel> groupMembers) {
            return super.extra(GROUP_MEMBERS_EXTRA, groupMembers);
        }

    }

}
