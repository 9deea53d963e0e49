/*
 * Subclass of StartActivity with an empty setup step before the parent's onCreate, plus static
 * intent builders that can start it from a context or from either kind of fragment. Since it has
 * no views, it needs no view notifier.
 */
package com.security.guiyang.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;

/**
 * Generated subclass named in the manifest as the launcher. It has no layout and no views.
 */
public final class StartActivity_ extends StartActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ does nothing; the parent's onCreate does the routing and finishing.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    private void init_(Bundle savedInstanceState) {
    }

    public static StartActivity_.IntentBuilder_ intent(Context context) {
        return new StartActivity_.IntentBuilder_(context);
    }

    public static StartActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new StartActivity_.IntentBuilder_(fragment);
    }

    public static StartActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new StartActivity_.IntentBuilder_(supportFragment);
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<StartActivity_.IntentBuilder_> {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, StartActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity is used as the context, so the fragment must be attached
            // when this runs.
            super(fragment.getActivity(), StartActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), StartActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Tries the support fragment first, then the platform fragment, then an activity
            // context, so the result returns to whoever started the activity.
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A plain context starts the activity without a result; requestCode is not
                        // used.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // The returned starter wraps the same context the intent was built with.
            return new PostActivityStarter(context);
        }
    }

}
