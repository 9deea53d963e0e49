/*
 * Concrete activity that is launched for the officer list: it copies the launch extras into the
 * inherited fields, finds the two views once a layout is set and then calls afterViews. In
 * onCreate the extras are read and this object is registered for view callbacks before
 * super.onCreate. setContentView comes afterwards and fires onViewChanged, so afterViews sees both
 * the extras and the bound views. IntentBuilder_ builds the launching Intent with the same key
 * constants that injectExtras_ reads back.
 */
package com.security.guiyang.ui.government;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.security.guiyang.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SecurityOfficerQueryResultActivity_
    extends SecurityOfficerQueryResultActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Each key is used both by the builder method that writes it and by injectExtras_ that reads
     * it, so the two sides always agree.
     */
    public static final String M_PAGE_TYPE_EXTRA = "mPageType";
    public static final String M_COMPANY_TYPE_EXTRA = "mCompanyType";
    public static final String NAME_EXTRA = "name";
    public static final String SECURITY_NUMBER_EXTRA = "securityNumber";
    public static final String ID_CAR_NUMBER_EXTRA = "idCarNumber";
    public static final String TELEPHONE_EXTRA = "telephone";
    public static final String COMPANY_ID_EXTRA = "companyId";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this activity's notifier so that init_ registers this object with it; the
        // previous notifier is put back right after super.onCreate, leaving it as it was found.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout triggers onViewChanged, which binds the views and runs afterViews
        // together with its first list request.
        setContentView(R.layout.activity_security_officer_query_result);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Extras are read before super.onCreate and before any layout exists, so the fields are
        // already set when afterViews runs.
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView form notifies, so setting a layout again re-binds the views and
        // runs afterViews again, including another list request.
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

    public static SecurityOfficerQueryResultActivity_.IntentBuilder_ intent(Context context) {
        return new SecurityOfficerQueryResultActivity_.IntentBuilder_(context);
    }

    public static SecurityOfficerQueryResultActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new SecurityOfficerQueryResultActivity_.IntentBuilder_(fragment);
    }

    public static SecurityOfficerQueryResultActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new SecurityOfficerQueryResultActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Views are looked up by ids named like the fields; a layout lacking one of them would
        // leave that field null for afterViews.
        mSwipeRefreshLayout = ((SwipeRefreshLayout) hasViews.internalFindViewById(R.id.mSwipeRefreshLayout));
        mRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.mRecyclerView));
        afterViews();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // With no extras bundle, all fields keep their defaults: 0 for both types and null for the
        // search values.
        if (extras_!= null) {
            // Only keys that are present overwrite a field, so an omitted extra leaves 0 or null;
            // getList passes these on as they are, except a company type of 0, which it sends as
            // null.
            if (extras_.containsKey(M_PAGE_TYPE_EXTRA)) {
                mPageType = extras_.getInt(M_PAGE_TYPE_EXTRA);
            }
            if (extras_.containsKey(M_COMPANY_TYPE_EXTRA)) {
                mCompanyType = extras_.getInt(M_COMPANY_TYPE_EXTRA);
            }
            if (extras_.containsKey(NAME_EXTRA)) {
                name = extras_.getString(NAME_EXTRA);
            }
            if (extras_.containsKey(SECURITY_NUMBER_EXTRA)) {
                securityNumber = extras_.getString(SECURITY_NUMBER_EXTRA);
            }
            if (extras_.containsKey(ID_CAR_NUMBER_EXTRA)) {
                idCarNumber = extras_.getString(ID_CAR_NUMBER_EXTRA);
            }
            if (extras_.containsKey(TELEPHONE_EXTRA)) {
                telephone = extras_.getString(TELEPHONE_EXTRA);
            }
            if (extras_.containsKey(COMPANY_ID_EXTRA)) {
                // companyId is read as a Serializable Long, matching how IntentBuilder_.companyId
                // stores it.
                companyId = ((Long) extras_.getSerializable(COMPANY_ID_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads extras so the fields follow the new intent; the list already shown is not
        // reloaded by this.
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<SecurityOfficerQueryResultActivity_.IntentBuilder_> {

        private Fragment fragment;
        private androidx.fragment.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, SecurityOfficerQueryResultActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // A fragment-based builder uses the host activity as its context and keeps the
            // fragment so that startForResult can deliver the result to it.
            super(fragment.getActivity(), SecurityOfficerQueryResultActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), SecurityOfficerQueryResultActivity_.class);
            fragmentSupport = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The support fragment is tried first, then the platform fragment, then an activity
            // context; any other context starts the activity without a request code, so no result
            // comes back.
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
            return new PostActivityStarter(context);
        }

        /**
         * Each setter stores its value under the matching key and returns this builder for
         * chaining.
         */
        public SecurityOfficerQueryResultActivity_.IntentBuilder_ mPageType(int mPageType) {
            return super.extra(M_PAGE_TYPE_EXTRA, mPageType);
        }

        public SecurityOfficerQueryResultActivity_.IntentBuilder_ mCompanyType(int mCompanyType) {
            return super.extra(M_COMPANY_TYPE_EXTRA, mCompanyType);
        }

        public SecurityOfficerQueryResultActivity_.IntentBuilder_ name(String name) {
            return super.extra(NAME_EXTRA, name);
        }

        public SecurityOfficerQueryResultActivity_.IntentBuilder_ securityNumber(String securityNumber) {
            return super.extra(SECURITY_NUMBER_EXTRA, securityNumber);
        }

        public SecurityOfficerQueryResultActivity_.IntentBuilder_ idCarNumber(String idCarNumber) {
            return super.extra(ID_CAR_NUMBER_EXTRA, idCarNumber);
        }

        public SecurityOfficerQueryResultActivity_.IntentBuilder_ telephone(String telephone) {
            return super.extra(TELEPHONE_EXTRA, telephone);
        }

        public SecurityOfficerQueryResultActivity_.IntentBuilder_ companyId(Long companyId) {
            return super.extra(COMPANY_ID_EXTRA, companyId);
        }
    }

}
