/*
 * Subclass of EquipmentApplyNewActivity that binds its views and clicks, gives callers an intent
 * builder and passes on the equipment picked on another screen. onCreate registers the activity on
 * its own notifier and then sets the layout. Each setContentView overload fires that notifier,
 * which calls onViewChanged to look up five fields and the submit button, attach click handlers
 * and finally run afterViews. onActivityResult turns a result for request code 1 into an onResult
 * call with the Serializable stored under "equipment".
 */
package com.security.guiyang.ui.government;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.security.guiyang.R;
import com.security.guiyang.model.EquipmentModel;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EquipmentApplyNewActivity_ extends EquipmentApplyNewActivity implements HasViews, OnViewChangedListener {

    /**
     * Notifier owned by this activity; every setContentView overload fires it, so the views are
     * looked up again after each layout change.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // While this notifier is current, init_ registers the activity on it; the previous
        // notifier is put back right after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout triggers onViewChanged, so afterViews runs only once the layout is
        // inflated and the view fields are assigned.
        setContentView(R.layout.activity_government_equipment_apply_new);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Every lookup in onViewChanged goes through here; an id absent from the current layout
        // gives null, which the checks there handle.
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

    public static EquipmentApplyNewActivity_.IntentBuilder_ intent(Context context) {
        return new EquipmentApplyNewActivity_.IntentBuilder_(context);
    }

    public static EquipmentApplyNewActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new EquipmentApplyNewActivity_.IntentBuilder_(fragment);
    }

    public static EquipmentApplyNewActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new EquipmentApplyNewActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The fields declared in the parent are filled before any listener is attached, so the
        // handlers and afterViews see the inflated views.
        equipmentText = ((TextView) hasViews.internalFindViewById(R.id.equipmentText));
        applyUseTimeText = ((TextView) hasViews.internalFindViewById(R.id.applyUseTimeText));
        giveBackTimeText = ((TextView) hasViews.internalFindViewById(R.id.giveBackTimeText));
        countEdit = ((EditText) hasViews.internalFindViewById(R.id.countEdit));
        reasonEdit = ((EditText) hasViews.internalFindViewById(R.id.reasonEdit));
        // A listener is attached only when its view exists, and it forwards the click to the
        // parent's method of the same name.
        if (equipmentText != null) {
            equipmentText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EquipmentApplyNewActivity_.this.equipmentText();
                }
            });
        }
        if (applyUseTimeText != null) {
            applyUseTimeText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EquipmentApplyNewActivity_.this.applyUseTimeText();
                }
            });
        }
        if (giveBackTimeText != null) {
            giveBackTimeText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EquipmentApplyNewActivity_.this.giveBackTimeText();
                }
            });
        }
        // The submit button is not kept in a field; it is looked up only to hook up
        // submitButton().
        View view_submitButton = hasViews.internalFindViewById(R.id.submitButton);
        if (view_submitButton != null) {
            view_submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EquipmentApplyNewActivity_.this.submitButton();
                }
            });
        }
        // Runs last, after every field is set and every listener attached.
        afterViews();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The parent sees the result first; request codes other than 1 end after this call.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // With no result intent or no extras, an empty Bundle is used, so getSerializable
                // returns null and onResult gets a null equipment instead of failing; resultCode
                // still tells it, for example, that the picker was left with back
                // (RESULT_CANCELED).
                Bundle extras_ = ((data != null) && (data.getExtras() != null)) ? data.getExtras() : new Bundle();
                onResult(resultCode, data, ((EquipmentModel) extras_.getSerializable("equipment")));
                break;
        }
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<EquipmentApplyNewActivity_.IntentBuilder_> {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, EquipmentApplyNewActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity is the Intent context, and the fragment is kept so that
            // it starts the screen and gets the result.
            super(fragment.getActivity(), EquipmentApplyNewActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), EquipmentApplyNewActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Start precedence: support fragment, then platform fragment, then an Activity
            // context; a plain Context falls back to startActivity, where requestCode has no
            // effect.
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
    }

}
