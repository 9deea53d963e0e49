/*
 * Subclass of EquipmentApplyDetailsActivity that reads its two extras, binds its views and click
 * handlers, and builds launch intents for it. onCreate makes this instance's notifier current so
 * init_ can register the activity and copy extras into the fields before super.onCreate runs. It
 * then inflates the layout, and each setContentView overload fires onViewChanged, which binds the
 * views, attaches the agree and decline handlers and calls afterViews. IntentBuilder_ stores
 * mCanApproval and mApplyRecord under the same keys injectExtras_ reads, so values set on the
 * builder arrive in the fields.
 */
package com.security.guiyang.ui.government;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.security.guiyang.R;
import com.security.guiyang.model.EquipmentApplyRecordModel;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EquipmentApplyDetailsActivity_ extends EquipmentApplyDetailsActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Owned by this instance; it is current only during onCreate and is fired after each content
     * view change.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Keys shared by the builder's setters and injectExtras_; EquipmentApplyNewActivity also uses
     * the record key when it returns its result.
     */
    public final static String M_CAN_APPROVAL_EXTRA = "mCanApproval";
    public final static String M_APPLY_RECORD_EXTRA = "mApplyRecord";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this instance's notifier and keeps the previous one, so it can be restored once
        // super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Extras are injected here, before super.onCreate, so the fields hold the launch values by
        // the time afterViews runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflation notifies this instance's notifier directly, which leads to onViewChanged and
        // then afterViews.
        setContentView(R.layout.activity_government_equipment_apply_details);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after inflation lets the lookups in onViewChanged find the new views.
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

    public static EquipmentApplyDetailsActivity_.IntentBuilder_ intent(Context context) {
        return new EquipmentApplyDetailsActivity_.IntentBuilder_(context);
    }

    public static EquipmentApplyDetailsActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new EquipmentApplyDetailsActivity_ .IntentBuilder_(fragment);
    }

    public static EquipmentApplyDetailsActivity_ .IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new EquipmentApplyDetailsActivity_ .IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Every field is reassigned on each content change; an id missing from the layout leaves
        // its field null.
        userIconImage = ((ImageView) hasViews.internalFindViewById(R.id.userIconImage));
        approvalLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.approvalLayout));
        userNameText = ((TextView) hasViews.internalFindViewById(R.id.userNameText));
        statusText = ((TextView) hasViews.internalFindViewById(R.id.statusText));
        equipmentNameText = ((TextView) hasViews.internalFindViewById(R.id.equipmentNameText));
        useTimeText = ((TextView) hasViews.internalFindViewById(R.id.useTimeText));
        giveBackTimeText = ((TextView) hasViews.internalFindViewById(R.id.giveBackTimeText));
        daysText = ((TextView) hasViews.internalFindViewById(R.id.daysText));
        countText = ((TextView) hasViews.internalFindViewById(R.id.countText));
        applyReasonText = ((TextView) hasViews.internalFindViewById(R.id.applyReasonText));
        checkUserText = ((TextView) hasViews.internalFindViewById(R.id.checkUserText));
        View view_declineText = hasViews.internalFindViewById(R.id.declineText);
        View view_agreeText = hasViews.internalFindViewById(R.id.agreeText);
        // Handlers are attached only to views present in the layout, and each forwards to the
        // superclass click method, which starts the approval request.
        if (view_declineText!= null) {
            view_declineText.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    EquipmentApplyDetailsActivity_.this.declineText();
                }

            });
        }
        if (view_agreeText!= null) {
            view_agreeText.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    EquipmentApplyDetailsActivity_.this.agreeText();
                }

            });
        }
        // afterViews comes last, so all view fields are set before showDetails uses them.
        afterViews();
    }

    private void injectExtras_() {
        // An intent with no extras leaves both fields as they were: false and null on first
        // creation.
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            // Each key is applied only if present, so a missing key keeps the field's current
            // value; a new intent without the flag keeps an earlier true.
            if (extras_.containsKey(M_CAN_APPROVAL_EXTRA)) {
                mCanApproval = ((boolean) extras_.getBoolean(M_CAN_APPROVAL_EXTRA));
            }
            if (extras_.containsKey(M_APPLY_RECORD_EXTRA)) {
                mApplyRecord = ((EquipmentApplyRecordModel)(extras_.getSerializable(M_APPLY_RECORD_EXTRA)));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Replacing the intent re-reads the extras, but nothing here redraws the views.
        injectExtras_();
    }

    /**
     * Builder with the same start logic as EquipmentApplyActivity_, plus typed setters for the two
     * extras.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<EquipmentApplyDetailsActivity_ .IntentBuilder_>
    {

        private Fragment fragment;
        private androidx.fragment.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, EquipmentApplyDetailsActivity_ .class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), EquipmentApplyDetailsActivity_ .class);
            this.fragment = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), EquipmentApplyDetailsActivity_ .class);
            fragmentSupport = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Start priority: AndroidX fragment, then framework fragment, then an Activity
            // context.
            if (fragmentSupport!= null) {
                fragmentSupport.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // From a non-Activity context the request code is ignored and no result
                        // comes back.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        public EquipmentApplyDetailsActivity_.IntentBuilder_ mCanApproval(boolean mCanApproval) {
            // Stores the flag under the key injectExtras_ checks; leaving it out keeps
            // mCanApproval false, which hides the approval row.
            return super.extra(M_CAN_APPROVAL_EXTRA, mCanApproval);
        }

        public EquipmentApplyDetailsActivity_.IntentBuilder_ mApplyRecord(EquipmentApplyRecordModel mApplyRecord) {
            // Stores the record under the key injectExtras_ checks; without it mApplyRecord stays
            // null and afterViews closes the screen.
            return super.extra(M_APPLY_RECORD_EXTRA, mApplyRecord);
        }

    }

}
