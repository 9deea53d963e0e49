/*
 * Hosts the company query screen's view binding and its launch API. On creation it reads the
 * integer company type from the intent extras and inflates the layout. It then looks up the
 * swipe-refresh layout, the recycler view and the search field, attaches an editor-action listener
 * to the search field and calls afterViews. Callers start the screen through the static intent
 * methods, which return a builder that stores the company type under the "mCompanyType" key and
 * chooses how to launch for a result. Extras are read again whenever setIntent replaces the
 * intent.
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

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SecurityOfficerBelongCompanyQueryActivity_ extends SecurityOfficerBelongCompanyQueryActivity implements HasViews, OnViewChangedListener {

    /**
     * Key used both by the builder's mCompanyType setter and by injectExtras_, so the sender and
     * the receiver agree on one name.
     */
    public static final String M_COMPANY_TYPE_EXTRA = "mCompanyType";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier the current one while init_ runs, so the
        // registerOnViewChangedListener call inside init_ attaches this activity to
        // onViewChangedNotifier_. The previous notifier is restored right after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Extras are injected before super.onCreate and before the layout is set, so mCompanyType
        // is already filled when afterViews runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout fires notifyViewChanged, which runs onViewChanged and so binds the
        // views and calls afterViews; anything that needs the views must come after this line.
        setContentView(R.layout.activity_security_officer_belong_company_query);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) (findViewById(id)));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView overload notifies the listener, so the view fields are bound again
        // whenever the content changes.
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

    public static SecurityOfficerBelongCompanyQueryActivity_.IntentBuilder_ intent(Context context) {
        return new SecurityOfficerBelongCompanyQueryActivity_.IntentBuilder_(context);
    }

    public static SecurityOfficerBelongCompanyQueryActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new SecurityOfficerBelongCompanyQueryActivity_.IntentBuilder_(fragment);
    }

    public static SecurityOfficerBelongCompanyQueryActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new SecurityOfficerBelongCompanyQueryActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup returns null when the layout lacks the id; of these three fields, only
        // searchEditText is null-checked before use.
        mSwipeRefreshLayout = ((SwipeRefreshLayout) hasViews.internalFindViewById(R.id.mSwipeRefreshLayout));
        mRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.mRecyclerView));
        searchEditText = ((EditText) hasViews.internalFindViewById(R.id.searchEditText));
        if (searchEditText != null) {
            searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {


                @Override
                public boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
                    // Forwards every editor action, with its action id, to the search handler.
                    // Returning true marks the action as handled, so the framework's default
                    // handling of that key is skipped.
                    SecurityOfficerBelongCompanyQueryActivity_.this.searchEditText(view, actionId);
                    return true;
                }
            });
        }
        // afterViews is called only after all the view fields above are assigned.
        afterViews();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            // When the key is absent the field keeps its current value, which on a fresh instance
            // is the int default 0.
            if (extras_.containsKey(M_COMPANY_TYPE_EXTRA)) {
                mCompanyType = extras_.getInt(M_COMPANY_TYPE_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Reads the extras from the new intent; the views are not bound again and afterViews does
        // not run again here.
        injectExtras_();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<SecurityOfficerBelongCompanyQueryActivity_.IntentBuilder_> {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SecurityOfficerBelongCompanyQueryActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), SecurityOfficerBelongCompanyQueryActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), SecurityOfficerBelongCompanyQueryActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The launch target is chosen in order: a support fragment, then a platform fragment,
            // so the result goes back to that fragment. Otherwise an Activity context starts for a
            // result, and any other context can only start the activity without getting a result.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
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

        public SecurityOfficerBelongCompanyQueryActivity_.IntentBuilder_ mCompanyType(int mCompanyType) {
            // Returns the builder so that calls chain, for example
            // intent(this).mCompanyType(type).startForResult(1).
            return super.extra(M_COMPANY_TYPE_EXTRA, mCompanyType);
        }
    }

}
