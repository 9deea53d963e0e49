/*
 * Subclass of PermissionSettingsHintActivity that reads the isStart extra, sets the hint layout,
 * binds its views and click handlers, and then runs afterViews. In onCreate the extra is read
 * before super.onCreate and the layout is set after it. Each setContentView overload fires the
 * notifier, so replacing the content reruns the view lookup and afterViews. The nested
 * IntentBuilder_ builds the launch intent from a Context or from either kind of fragment, and it
 * chooses how to start the screen for a result.
 */
package com.security.guiyang.ui.mine;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;

import com.security.guiyang.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PermissionSettingsHintActivity_ extends PermissionSettingsHintActivity implements HasViews, OnViewChangedListener {

    /**
     * Key for the isStart boolean in the intent extras; the builder's isStart method writes it and
     * injectExtras_ reads it back.
     */
    public static final String IS_START_EXTRA = "isStart";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ registers this activity on the notifier made current here, and restoring the
        // earlier notifier afterwards returns later registrations to whichever one was current
        // before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after super.onCreate, so the base class's onCreate runs before any views exist;
        // this call is what triggers onViewChanged and therefore afterViews.
        setContentView(R.layout.activity_permission_settings_hint);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // An activity can look up views directly, so no root view is stored, unlike the fragment
        // subclasses.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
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

    public static PermissionSettingsHintActivity_.IntentBuilder_ intent(Context context) {
        return new PermissionSettingsHintActivity_.IntentBuilder_(context);
    }

    public static PermissionSettingsHintActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new PermissionSettingsHintActivity_.IntentBuilder_(fragment);
    }

    public static PermissionSettingsHintActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new PermissionSettingsHintActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup returns null when the id is absent from the current layout, which is why each
        // listener below is attached only after a null check.
        setLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.setLayout));
        startOther = ((ImageView) hasViews.internalFindViewById(R.id.startOther));
        startHuawei = ((ImageView) hasViews.internalFindViewById(R.id.startHuawei));
        notifyOther = ((ImageView) hasViews.internalFindViewById(R.id.notifyOther));
        notifyHuawei = ((ImageView) hasViews.internalFindViewById(R.id.notifyHuawei));
        toSetButton = ((Button) hasViews.internalFindViewById(R.id.toSetButton));
        if (toSetButton != null) {
            toSetButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PermissionSettingsHintActivity_.this.toSetButton();
                }
            });
        }
        // The later and complete buttons are not kept in fields; their clicks are only forwarded
        // to setLaterButton and setCompleteButton.
        View view_setLaterButton = hasViews.internalFindViewById(R.id.setLaterButton);
        if (view_setLaterButton != null) {
            view_setLaterButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PermissionSettingsHintActivity_.this.setLaterButton();
                }
            });
        }
        View view_setCompleteButton = hasViews.internalFindViewById(R.id.setCompleteButton);
        if (view_setCompleteButton != null) {
            view_setCompleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PermissionSettingsHintActivity_.this.setCompleteButton();
                }
            });
        }
        // Runs last, so afterViews sees every field above assigned and every listener attached.
        afterViews();
    }

    private void injectExtras_() {
        // With no extras, or no isStart key, isStart keeps whatever value it already had.
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey(IS_START_EXTRA)) {
                isStart = extras_.getBoolean(IS_START_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reads the extras whenever setIntent replaces the intent, so isStart follows the
        // newest intent.
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<PermissionSettingsHintActivity_.IntentBuilder_> {

        /**
         * The matching constructor sets at most one of these; both null means the builder was made
         * from a plain Context.
         */
        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, PermissionSettingsHintActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), PermissionSettingsHintActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), PermissionSettingsHintActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Tries the support fragment, then the platform fragment, then an Activity context, so
            // onActivityResult reaches whoever asked. The support-fragment branch passes no
            // options bundle. A non-Activity context gets a plain startActivity, and requestCode
            // is dropped.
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

        public PermissionSettingsHintActivity_.IntentBuilder_ isStart(boolean isStart) {
            // Stores the flag under IS_START_EXTRA and returns this builder for chaining.
            return super.extra(IS_START_EXTRA, isStart);
        }
    }

}
