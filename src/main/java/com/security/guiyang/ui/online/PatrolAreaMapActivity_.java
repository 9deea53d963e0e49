/*
 * Subclass that completes PatrolAreaMapActivity at runtime by reading the area extra, binding the
 * views and building the intent that carries the area. onCreate registers this activity on its own
 * notifier and reads the extras, runs the parent onCreate, then sets the layout. Each
 * setContentView notifies, which makes onViewChanged find the views and call afterViews with
 * mPatrolArea already filled. IntentBuilder_ stores the area under M_PATROL_AREA_EXTRA, the same
 * key that injectExtras_ reads, so the two must stay in step.
 */
package com.security.guiyang.ui.online;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.amap.api.maps.TextureMapView;
import com.security.guiyang.R;
import com.security.guiyang.model.PatrolAreaModel;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PatrolAreaMapActivity_ extends PatrolAreaMapActivity implements HasViews, OnViewChangedListener {

    /**
     * Key shared by the builder's mPatrolArea method and injectExtras_.
     */
    public static final String M_PATROL_AREA_EXTRA = "mPatrolArea";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // The own notifier is current only while init_ runs, so the registration lands on it; the
        // previous one is restored afterwards.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_online_patrol_area_map);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The extras are read here, before the parent onCreate and before the layout is set, so
        // mPatrolArea is already filled when afterViews runs.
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

    public static PatrolAreaMapActivity_.IntentBuilder_ intent(Context context) {
        return new PatrolAreaMapActivity_.IntentBuilder_(context);
    }

    public static PatrolAreaMapActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new PatrolAreaMapActivity_.IntentBuilder_(fragment);
    }

    public static PatrolAreaMapActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new PatrolAreaMapActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mMapView = (TextureMapView) hasViews.internalFindViewById(R.id.mMapView);
        userIconImage = (ImageView) hasViews.internalFindViewById(R.id.userIconImage);
        nameText = (TextView) hasViews.internalFindViewById(R.id.nameText);
        areaNameText = (TextView) hasViews.internalFindViewById(R.id.areaNameText);
        areaDescText = (TextView) hasViews.internalFindViewById(R.id.areaDescText);
        areaTaskText = (TextView) hasViews.internalFindViewById(R.id.areaTaskText);
        // Runs last so the map view and all the text views are assigned before afterViews uses
        // them.
        afterViews();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // With no extras or no matching key, mPatrolArea keeps its value; on a fresh start that is
        // null, and afterViews then closes the screen.
        if (extras_ != null) {
            if (extras_.containsKey(M_PATROL_AREA_EXTRA)) {
                // The value is read as a Serializable and cast to the model type.
                mPatrolArea = (PatrolAreaModel) extras_.getSerializable(M_PATROL_AREA_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent intent) {
        // A new intent replaces the area only when it carries the key. The views are not refreshed
        // here, because afterViews does not run again.
        super.setIntent(intent);
        injectExtras_();
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<PatrolAreaMapActivity_.IntentBuilder_> {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, PatrolAreaMapActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), PatrolAreaMapActivity_.class);
            this.fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), PatrolAreaMapActivity_.class);
            this.fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Same launch order as the list screen's builder: support fragment, then platform
            // fragment, then activity. Any other context gets a plain start and no result.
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

        public IntentBuilder_ mPatrolArea(PatrolAreaModel mPatrolArea) {
            // Puts the area under the shared key and returns the builder for chaining.
            return super.extra(M_PATROL_AREA_EXTRA, mPatrolArea);
        }

    }

}
