/*
 * Subclass of HelpPoliceInfoQueryActivity that sets the query layout, binds the list, the refresh
 * layout and the search box, and forwards editor actions on the search box to searchEditText
 * before calling afterViews. No extras are read here, so the intent builder only chooses how to
 * launch the screen. Each of the three setContentView overloads fires the notifier, so
 * onViewChanged binds the views again and reruns afterViews.
 */
package com.security.guiyang.ui.online;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.KeyEvent;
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

public final class HelpPoliceInfoQueryActivity_ extends HelpPoliceInfoQueryActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The private notifier is current only while init_ and super.onCreate run, and the
        // previous one is restored right after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after super.onCreate; this call triggers the first onViewChanged and so
        // afterViews.
        setContentView(R.layout.activity_online_help_police_info_query);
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

    public static HelpPoliceInfoQueryActivity_.IntentBuilder_ intent(Context context) {
        return new HelpPoliceInfoQueryActivity_.IntentBuilder_(context);
    }

    public static HelpPoliceInfoQueryActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new HelpPoliceInfoQueryActivity_.IntentBuilder_(fragment);
    }

    public static HelpPoliceInfoQueryActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new HelpPoliceInfoQueryActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A missing id leaves a field null; only searchEditText is checked before it is used here.
        mRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.mRecyclerView));
        mSwipeRefreshLayout = ((SwipeRefreshLayout) hasViews.internalFindViewById(R.id.mSwipeRefreshLayout));
        searchEditText = ((EditText) hasViews.internalFindViewById(R.id.searchEditText));
        if (searchEditText != null) {
            searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                    HelpPoliceInfoQueryActivity_.this.searchEditText(textView, actionId);
                    // Always returns true, so every editor action counts as handled whatever its
                    // id, and the key event is not passed to searchEditText.
                    return true;
                }
            });
        }
        // Runs after all three fields are set and the listener is attached.
        afterViews();
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<HelpPoliceInfoQueryActivity_.IntentBuilder_> {

        /**
         * The matching constructor sets at most one of these; both null means the builder was made
         * from a Context.
         */
        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, HelpPoliceInfoQueryActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), HelpPoliceInfoQueryActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), HelpPoliceInfoQueryActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Starts from the support fragment, then the platform fragment, then an Activity
            // context, so whoever asked gets onActivityResult. The support-fragment branch passes
            // no options, and a non-Activity context gets a plain start that drops the request
            // code.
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
            // Returned for follow-up calls after the launch; it holds only the context.
            return new PostActivityStarter(context);
        }
    }

}
