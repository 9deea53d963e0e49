/*
 * Wires SecurityCompanyQueryActivity to its layout: it inflates the query screen, binds the
 * refresh layout, list and search box, routes editor actions to searchEditText(), and only then
 * runs afterViews(). onCreate makes this instance's notifier current while registering as its
 * listener, restores the previous notifier after the parent's onCreate, and then inflates the
 * layout, whose setContentView triggers onViewChanged. IntentBuilder_ starts the screen from a
 * Context or either kind of Fragment, adding no extras of its own.
 */
package com.security.guiyang.ui.government;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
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

public final class SecurityCompanyQueryActivity_
    extends SecurityCompanyQueryActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration in init_ targets the current notifier, so the swap must wrap it, and the
        // previous notifier is restored before inflating.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This call is what leads to onViewChanged; without it no views are bound and afterViews()
        // never runs.
        setContentView(R.layout.activity_government_security_company_query);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every overload notifies, so replacing the content view rebinds the views and runs
        // afterViews() again, which builds a new adapter and fires another request.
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

    public static SecurityCompanyQueryActivity_.IntentBuilder_ intent(Context context) {
        return new SecurityCompanyQueryActivity_.IntentBuilder_(context);
    }

    public static SecurityCompanyQueryActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new SecurityCompanyQueryActivity_. IntentBuilder_(fragment);
    }

    public static SecurityCompanyQueryActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new SecurityCompanyQueryActivity_. IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mSwipeRefreshLayout = ((SwipeRefreshLayout) hasViews.internalFindViewById(R.id.mSwipeRefreshLayout));
        mRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.mRecyclerView));
        searchEditText = ((EditText) hasViews.internalFindViewById(R.id.searchEditText));
        // The listener is attached only when the layout contains the search box.
        if (searchEditText!= null) {
            searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {


                @Override
                public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                    SecurityCompanyQueryActivity_.this.searchEditText(textView, actionId);
                    // Returning true marks every editor action as handled, including those the
                    // parent ignores because they are not IME_ACTION_SEARCH.
                    return true;
                }

            });
        }
        // Runs after all three fields are set, since afterViews() configures mSwipeRefreshLayout
        // and mRecyclerView directly and getList reads searchEditText.
        afterViews();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<SecurityCompanyQueryActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SecurityCompanyQueryActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity supplies the Context for the intent.
            super(fragment.getActivity(), SecurityCompanyQueryActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), SecurityCompanyQueryActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                // This branch passes no lastOptions to the fragment, unlike the other three.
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

    }

}
