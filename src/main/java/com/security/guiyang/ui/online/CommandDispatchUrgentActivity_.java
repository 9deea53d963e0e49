/*
 * Subclass of CommandDispatchUrgentActivity that reads the dispatch record from the launching
 * intent and binds the form's text views, edit fields and buttons by id. It connects their clicks
 * and the report's text changes to the parent's handler methods. onCreate injects the extra before
 * the parent's onCreate and sets the layout afterwards. Setting the layout fires the notifier,
 * which runs onViewChanged and ends in afterViews, so every view field is bound before the parent
 * fills the form. The nested builder carries the record as an extra and chooses how to start the
 * screen.
 */
package com.security.guiyang.ui.online;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.security.guiyang.R;
import com.security.guiyang.model.CommandDispatchModel;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CommandDispatchUrgentActivity_ extends CommandDispatchUrgentActivity implements HasViews, OnViewChangedListener {

    /**
     * Key written by the builder and read by injectExtras_; the details screen uses the same
     * string, so a record can be forwarded under one name.
     */
    public final static String M_COMMAND_DISPATCH_EXTRA = "mCommandDispatch";

    /**
     * Notifier owned by this instance; the setContentView overloads fire it to reach
     * onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this activity's notifier for the length of init_ and the parent's onCreate,
        // then puts the previous one back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Last step of onCreate: the layout is set only after the notifier is restored, and this
        // call drives onViewChanged, so the parent's view fields are still unassigned during its
        // own onCreate.
        setContentView(R.layout.activity_online_command_dispatch_urgent);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with the notifier installed in onCreate, which is how notifyViewChanged later
        // reaches onViewChanged.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies after the parent sets the content, so a layout set by any of the
        // three routes rebinds the views.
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

    public static CommandDispatchUrgentActivity_.IntentBuilder_ intent(Context context) {
        return new CommandDispatchUrgentActivity_.IntentBuilder_(context);
    }

    public static CommandDispatchUrgentActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new CommandDispatchUrgentActivity_.IntentBuilder_(fragment);
    }

    public static CommandDispatchUrgentActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new CommandDispatchUrgentActivity_.IntentBuilder_(fragment);
    }

    /**
     * Binds ten fields, then attaches click listeners to the two date texts and the two buttons,
     * skipping any id missing from the layout. afterViews runs last, once every field is assigned.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        applyUserText = (TextView) hasViews.internalFindViewById(R.id.applyUserText);
        belongCompanyText = (TextView) hasViews.internalFindViewById(R.id.belongCompanyText);
        startTimeText = (TextView) hasViews.internalFindViewById(R.id.startTimeText);
        endTimeText = (TextView) hasViews.internalFindViewById(R.id.endTimeText);
        wordCountText = (TextView) hasViews.internalFindViewById(R.id.wordCountText);
        applyPeopleNumEdit = (EditText) hasViews.internalFindViewById(R.id.applyPeopleNumEdit);
        descriptionEdit = (EditText) hasViews.internalFindViewById(R.id.descriptionEdit);
        applicationReportEdit = (EditText) hasViews.internalFindViewById(R.id.applicationReportEdit);
        submitReportButton = (Button) hasViews.internalFindViewById(R.id.submitReportButton);
        toCommandButton = (Button) hasViews.internalFindViewById(R.id.toCommandButton);
        if (startTimeText != null) {
            startTimeText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startTimeText();
                }
            });
        }
        if (endTimeText != null) {
            endTimeText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    endTimeText();
                }
            });
        }
        if (submitReportButton != null) {
            submitReportButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    submitReportButton();
                }
            });
        }
        if (toCommandButton != null) {
            toCommandButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toCommandButton();
                }
            });
        }
        // This local shadows the field: it is a separate lookup of the same id, used only by the
        // watcher, which passes the view to the parent so the word count follows its length.
        final TextView applicationReportEdit = (TextView) hasViews.internalFindViewById(R.id.applicationReportEdit);
        if (applicationReportEdit != null) {
            applicationReportEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    applicationReportEditAfterTextChanged(applicationReportEdit);
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
            });
        }
        afterViews();
    }

    /**
     * Overwrites mCommandDispatch only when the key is present. With no extras the field keeps
     * what it held, and the parent's showDetails treats a null record as a new, editable request.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(M_COMMAND_DISPATCH_EXTRA)) {
                mCommandDispatch = ((CommandDispatchModel) extras_.getSerializable(M_COMMAND_DISPATCH_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    /**
     * Builder callers use to open the urgent form, optionally passing an existing record through
     * mCommandDispatch(...).
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<IntentBuilder_> {

        private Fragment fragment_;

        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, CommandDispatchUrgentActivity_.class);
        }

        /**
         * Uses the host activity as the context and keeps the fragment, so results return to it.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), CommandDispatchUrgentActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), CommandDispatchUrgentActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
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

        /**
         * Returns the builder for chaining, so start() or startForResult can follow directly.
         */
        public CommandDispatchUrgentActivity_.IntentBuilder_ mCommandDispatch(CommandDispatchModel mCommandDispatch) {
            return super.extra(M_COMMAND_DISPATCH_EXTRA, mCommandDispatch);
        }

    }

}
