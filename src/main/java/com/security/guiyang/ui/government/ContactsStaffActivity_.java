/*
 * Subclass that wires ContactsStaffActivity at runtime by reading its intent extras, binding its
 * views and listeners, and calling afterViews. onCreate injects the extras before super.onCreate
 * and sets the layout last. Setting the layout fires onViewChangedNotifier_, which calls
 * onViewChanged, so afterViews runs only after the extras and views are in place. IntentBuilder_
 * lets callers put each extra under the key read back here and start the screen from a Context, a
 * platform Fragment or an androidx Fragment. setIntent re-reads the extras from a new intent.
 */
package com.security.guiyang.ui.government;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.security.guiyang.R;
import com.security.guiyang.model.CompanyModel;
import com.security.guiyang.model.DepartmentModel;
import com.security.guiyang.model.UserModel;

import java.util.ArrayList;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ContactsStaffActivity_ extends ContactsStaffActivity implements HasViews, OnViewChangedListener {

    /**
     * Each key matches its field name, and the builder setters and injectExtras_ use the same
     * constants.
     */
    public static final String M_COMPANY_EXTRA = "mCompany";

    public static final String M_DEPARTMENT_EXTRA = "mDepartment";

    public static final String TYPE_EXTRA = "type";

    public static final String RY_GROUP_ID_EXTRA = "ryGroupId";

    public static final String RY_GROUP_NAME_EXTRA = "ryGroupName";

    public static final String GROUP_MEMBERS_EXTRA = "groupMembers";
    /**
     * Per-activity notifier that calls onViewChanged whenever a content view is set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static registration in init_ attaches to the current notifier, so this one is
        // swapped in for the duration of the call and the previous notifier is put back
        // afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.
                replaceNotifier(onViewChangedNotifier_);
        // Extras are injected before super.onCreate, so the fields are filled before any view work
        // starts.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after the notifier is restored; the override below fires onViewChanged, which ends
        // in afterViews.
        setContentView(R.layout.activity_contacts_staff);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // View lookups for onViewChanged go through the activity's own findViewById.
        return this.findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView variant notifies, so each call rebinds the views, reattaches the
        // listeners and runs afterViews again.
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

    public static ContactsStaffActivity_.IntentBuilder_ intent(Context context) {
        return new ContactsStaffActivity_.IntentBuilder_(context);
    }

    public static ContactsStaffActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ContactsStaffActivity_.IntentBuilder_(fragment);
    }

    public static ContactsStaffActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new ContactsStaffActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each view is looked up by an id named like its field.
        mSwipeRefreshLayout = ((SwipeRefreshLayout) hasViews.internalFindViewById(R.id.mSwipeRefreshLayout));
        mRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.mRecyclerView));
        searchEditText = ((EditText) hasViews.internalFindViewById(R.id.searchEditText));
        baseRightText = ((TextView) hasViews.internalFindViewById(R.id.baseRightText));
        companyNameText = ((TextView) hasViews.internalFindViewById(R.id.companyNameText));
        departmentNameText = ((TextView) hasViews.internalFindViewById(R.id.departmentNameText));
        // The null checks mean a layout without one of these views just gets no listener for it.
        if (baseRightText != null) {
            baseRightText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ContactsStaffActivity_.this.baseRightText();
                }
            });
        }
        if (searchEditText != null) {
            searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                    ContactsStaffActivity_.this.searchEditText(textView, actionId);
                    // Returning true consumes every editor action, even those that searchEditText
                    // ignores.
                    return true;
                }
            });
        }
        // Runs last, once all fields are bound and the listeners are attached.
        afterViews();
    }

    private void injectExtras_() {
        // With no extras, every field keeps its default: type stays 0 and the models stay null, so
        // afterViews shows the toast and closes.
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            // Each extra is read only when its key is present; a missing key leaves the field as
            // it was.
            if (extras_.containsKey(M_COMPANY_EXTRA)) {
                mCompany = ((CompanyModel) extras_.getSerializable(M_COMPANY_EXTRA));
            }
            if (extras_.containsKey(M_DEPARTMENT_EXTRA)) {
                mDepartment = ((DepartmentModel) extras_.getSerializable(M_DEPARTMENT_EXTRA));
            }
            if (extras_.containsKey(TYPE_EXTRA)) {
                type = extras_.getInt(TYPE_EXTRA);
            }
            if (extras_.containsKey(RY_GROUP_ID_EXTRA)) {
                ryGroupId = extras_.getString(RY_GROUP_ID_EXTRA);
            }
            if (extras_.containsKey(RY_GROUP_NAME_EXTRA)) {
                ryGroupName = extras_.getString(RY_GROUP_NAME_EXTRA);
            }
            if (extras_.containsKey(GROUP_MEMBERS_EXTRA)) {
                // The Serializable value is cast to the list type without any check on the element
                // type.
                groupMembers = ((ArrayList<UserModel> ) extras_.getSerializable(GROUP_MEMBERS_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Only the fields are refreshed from the new intent; afterViews is not run again here.
        injectExtras_();
    }

    /**
     * Fluent builder; each setter returns the builder so that calls can be chained before start or
     * startForResult.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<ContactsStaffActivity_.IntentBuilder_> {

        private Fragment fragment;
        private androidx.fragment.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, ContactsStaffActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity serves as the Context, and the fragment is kept so that it
            // receives the result.
            super(fragment.getActivity(), ContactsStaffActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ContactsStaffActivity_.class);
            fragmentSupport = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Order of choice: an androidx fragment first, then a platform fragment, then an
            // Activity context; any other context just starts the screen, and the request code is
            // dropped.
            if (fragmentSupport!= null) {
                fragmentSupport.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // The starter wraps the same context that launched the screen.
            return new PostActivityStarter(context);
        }

        public ContactsStaffActivity_.IntentBuilder_ mCompany(CompanyModel mCompany) {
            // Each setter stores its value under the key that injectExtras_ reads back.
            return super.extra(M_COMPANY_EXTRA, mCompany);
        }

        public ContactsStaffActivity_.IntentBuilder_ mDepartment(DepartmentModel mDepartment) {
            return super.extra(M_DEPARTMENT_EXTRA, mDepartment);
        }

        public ContactsStaffActivity_.IntentBuilder_ type(int type) {
            return super.extra(TYPE_EXTRA, type);
        }

        public ContactsStaffActivity_.IntentBuilder_ ryGroupId(String ryGroupId) {
            return super.extra(RY_GROUP_ID_EXTRA, ryGroupId);
        }

        public ContactsStaffActivity_.IntentBuilder_ ryGroupName(String ryGroupName) {
            return super.extra(RY_GROUP_NAME_EXTRA, ryGroupName);
        }

        public ContactsStaffActivity_.IntentBuilder_ groupMembers(ArrayList<UserModel> groupMembers) {
            return super.extra(GROUP_MEMBERS_EXTRA, groupMembers);
        }

    }

}
