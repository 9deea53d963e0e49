/*
 * Subclass that lets the parent screen work. It copies the "mUser" extra into the parent's field,
 * looks up the map view once the layout is set, and then calls the parent's afterViews. The extras
 * are read in onCreate before anything else, so afterViews always sees them. The nested builder
 * makes the launching intent and starts the screen from a context, a platform fragment or a
 * support fragment.
 */
package com.security.guiyang.ui.map;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import com.amap.api.maps.TextureMapView;
import com.security.guiyang.R;
import com.security.guiyang.model.UserModel;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class QueryShowUserLocationActivity_ extends QueryShowUserLocationActivity implements HasViews, OnViewChangedListener {

    /**
     * Bundle key for the user extra. The builder's mUser method writes under this key and
     * injectExtras_ reads from it.
     */
    public static final String M_USER_EXTRA = "mUser";

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This instance's notifier is made the current one while init_ runs, so
        // registerOnViewChangedListener attaches this activity to it. The previous notifier is put
        // back after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after the extras are injected. setContentView then notifies the
        // listener, which binds the views and runs afterViews with mUser already filled in.
        setContentView(R.layout.activity_query_show_user_location);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView overload sends the same notice, so views are looked up again and
        // afterViews runs again after any further call.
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

    public static QueryShowUserLocationActivity_.IntentBuilder_ intent(Context context) {
        return new QueryShowUserLocationActivity_.IntentBuilder_(context);
    }

    public static QueryShowUserLocationActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new QueryShowUserLocationActivity_.IntentBuilder_(fragment);
    }

    public static QueryShowUserLocationActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new QueryShowUserLocationActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The map view must be found before afterViews, which uses it straight away.
        mMapView = (TextureMapView) hasViews.internalFindViewById(R.id.mMapView);
        afterViews();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // With no extras, or no "mUser" key, mUser stays null, and afterViews then shows a toast
        // and finishes.
        if (extras_!= null) {
            if (extras_.containsKey(M_USER_EXTRA)) {
                mUser = ((UserModel) extras_.getSerializable(M_USER_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // A replacement intent reads the extras again, so mUser follows the newest intent.
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<QueryShowUserLocationActivity_.IntentBuilder_> {

        private Fragment fragment_;

        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, QueryShowUserLocationActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), QueryShowUserLocationActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), QueryShowUserLocationActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A support fragment is tried first, then a platform fragment, so the result goes back
            // to whichever fragment built the intent. For a context that is not an Activity, the
            // screen starts without a request code, and no result comes back.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * Stores the user as a Serializable extra under M_USER_EXTRA and returns the builder for
         * chaining.
         */
        public QueryShowUserLocationActivity_.IntentBuilder_ mUser(UserModel mUser) {
            return super.extra(M_USER_EXTRA, mUser);
        }
    }
}
