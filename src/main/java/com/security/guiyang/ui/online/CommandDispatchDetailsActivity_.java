/*
 * Subclass of CommandDispatchDetailsActivity that uses AndroidAnnotations to read the dispatch
 * record from the launching intent. It binds the layout's map, list and input views and sends
 * their clicks and text changes to the parent's handlers. onCreate reads the extras first, then
 * calls the parent, then sets the layout. Setting the layout fires the view-change notifier, which
 * reaches onViewChanged and ends with afterViews. The nested builder puts the record into an
 * intent and chooses how to start the screen.
 */
package com.security.guiyang.ui.online;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.TextureMapView;
import com.security.guiyang.R;
import com.security.guiyang.model.CommandDispatchModel;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CommandDispatchDetailsActivity_ extends CommandDispatchDetailsActivity implements HasViews, OnViewChangedListener {

    /**
     * Bundle key under which the builder writes the record and injectExtras_ reads it back, so
     * both sides must use this same string.
     */
    public final static String M_COMMAND_DISPATCH_EXTRA = "mCommandDispatch";

    /**
     * Notifier owned by this instance; each setContentView overload calls it so that onViewChanged
     * runs once the new content is in place.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this instance's notifier as the current one while init_ and the parent's
        // onCreate run, so listeners registered in that window attach here; the previous notifier
        // is put back right after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Extras are injected before super.onCreate, so mCommandDispatch already holds the passed
        // record when the parent's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs only after the notifier swap is undone; this call triggers onViewChanged and
        // through it afterViews, so the parent's view fields stay unassigned until here.
        setContentView(R.layout.activity_online_command_dispatch_details);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookup used by onViewChanged; findViewById returns null for an id absent from the
        // current layout, which is why each listener below is guarded.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        // Registers this activity with the notifier installed in onCreate, so the later
        // notifyViewChanged calls back into onViewChanged.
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

    public static CommandDispatchDetailsActivity_.IntentBuilder_ intent(Context context) {
        return new CommandDispatchDetailsActivity_.IntentBuilder_(context);
    }

    public static CommandDispatchDetailsActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new CommandDispatchDetailsActivity_.IntentBuilder_(fragment);
    }

    public static CommandDispatchDetailsActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new CommandDispatchDetailsActivity_.IntentBuilder_(fragment);
    }

    /**
     * Runs after each setContentView. It assigns the three view fields by id, wires the two layout
     * clicks and the text watcher, then calls afterViews last, so afterViews sees the fields
     * already bound.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        mMapView = (TextureMapView) hasViews.internalFindViewById(R.id.mMapView);
        mRecyclerView = (RecyclerView) hasViews.internalFindViewById(R.id.mRecyclerView);
        mAutText = (AutoCompleteTextView) hasViews.internalFindViewById(R.id.mAutText);
        View view_groupChatLayout = hasViews.internalFindViewById(R.id.groupChatLayout);
        View view_groupVoiceLayout = hasViews.internalFindViewById(R.id.groupVoiceLayout);
        if (view_groupChatLayout != null) {
            view_groupChatLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    groupChatLayout();
                }
            });
        }
        if (view_groupVoiceLayout != null) {
            view_groupVoiceLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    groupVoiceLayout();
                }
            });
        }
        // Looks up the mAutText id a second time as a plain TextView. Only afterTextChanged
        // forwards, and it passes the view rather than the Editable; the other two callbacks do
        // nothing.
        TextView view_mAutText = (TextView) hasViews.internalFindViewById(R.id.mAutText);
        if (view_mAutText != null) {
            view_mAutText.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    mAutTextAfterTextChanged(view_mAutText);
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
     * Reads the record only when extras exist and contain the key; otherwise mCommandDispatch
     * keeps whatever value it already held.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(M_COMMAND_DISPATCH_EXTRA)) {
                mCommandDispatch = ((CommandDispatchModel) extras_.getSerializable(M_COMMAND_DISPATCH_EXTRA));
            }
        }
    }

    /**
     * Re-reads the extras whenever the intent is replaced, so a new intent carrying the key
     * overwrites mCommandDispatch, while one without it leaves the old record in place.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    /**
     * Fluent builder: mCommandDispatch(...) stores the record under M_COMMAND_DISPATCH_EXTRA, then
     * start or startForResult launches the screen from the context or fragment given at
     * construction.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<CommandDispatchDetailsActivity_.IntentBuilder_> {

        private android.app.Fragment fragment_;

        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, CommandDispatchDetailsActivity_.class);
        }

        /**
         * Uses the fragment's host activity as the context and keeps the fragment, so
         * startForResult can deliver the result back to it.
         */
        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), CommandDispatchDetailsActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), CommandDispatchDetailsActivity_.class);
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

        public CommandDispatchDetailsActivity_.IntentBuilder_ mCommandDispatch(CommandDispatchModel mCommandDispatch) {
            return super.extra(M_COMMAND_DISPATCH_EXTRA, mCommandDispatch);
        }

    }

}
