/*
 * Adds view binding, click wiring and a launch builder on top of CommandDispatchActivity. During
 * onCreate the activity registers itself with its own OnViewChangedNotifier and then sets the
 * layout. Each setContentView call fires that notifier, which runs onViewChanged. onViewChanged
 * looks up the text views, edit fields and buttons, attaches click handlers that call the
 * superclass methods of the same names, and finally calls afterViews. IntentBuilder_ builds the
 * launching intent and starts the activity from a support fragment, a platform fragment or a
 * context, whichever it was built from.
 */
package com.security.guiyang.ui.online;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.security.guiyang.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CommandDispatchActivity_
    extends CommandDispatchActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds the listeners registered during init_. It belongs to this instance, so notifying it
     * reaches only this activity.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier the current one, so registerOnViewChangedListener in
        // init_ records into it. The previous notifier is put back right after super.onCreate, so
        // later registrations elsewhere do not land here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after super.onCreate. This override fires the notifier, so the
        // view fields are bound and afterViews has run by the time onCreate returns.
        setContentView(R.layout.activity_online_command_dispatch);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookup used by onViewChanged. It gives null when the id is not in the current content
        // view.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView variant notifies after the views exist, so calling any of them
        // again rebinds all fields and runs afterViews again.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams p) {
        super.setContentView(view, p);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Entry point for launching. The three overloads differ only in where the intent is started
     * from; see startForResult.
     */
    public static CommandDispatchActivity_ .IntentBuilder_ intent(Context context) {
        return new CommandDispatchActivity_ .IntentBuilder_(context);
    }

    public static CommandDispatchActivity_ .IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new CommandDispatchActivity_ .IntentBuilder_(supportFragment);
    }

    public static CommandDispatchActivity_ .IntentBuilder_ intent(android.app.Fragment fragment) {
        return new CommandDispatchActivity_ .IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each cast assumes the layout gives that id the matching widget type. An id missing from
        // the layout leaves the field null rather than failing.
        applyUserText = ((TextView) hasViews.internalFindViewById(R.id.applyUserText));
        belongCompanyText = ((TextView) hasViews.internalFindViewById(R.id.belongCompanyText));
        startTimeText = ((TextView) hasViews.internalFindViewById(R.id.startTimeText));
        endTimeText = ((TextView) hasViews.internalFindViewById(R.id.endTimeText));
        declineReasonText = ((TextView) hasViews.internalFindViewById(R.id.declineReasonText));
        recallApplyText = ((TextView) hasViews.internalFindViewById(R.id.recallApplyText));
        applyPeopleNumEdit = ((EditText) hasViews.internalFindViewById(R.id.applyPeopleNumEdit));
        descriptionEdit = ((EditText) hasViews.internalFindViewById(R.id.descriptionEdit));
        confirmButton = ((Button) hasViews.internalFindViewById(R.id.confirmButton));
        applyAgainButton = ((Button) hasViews.internalFindViewById(R.id.applyAgainButton));
        urgentDispatchButton = ((Button) hasViews.internalFindViewById(R.id.urgentDispatchButton));
        {
            // Click handlers are attached only when the view exists, so a layout without one of
            // these ids silently skips that handler instead of crashing.
            View view = hasViews.internalFindViewById(R.id.startTimeText);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        startTimeText();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.endTimeText);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        endTimeText();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.confirmButton);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        confirmButton();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.recallApplyText);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        recallApplyText();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.applyAgainButton);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        applyAgainButton();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.urgentDispatchButton);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        urgentDispatchButton();
                    }

                }
                );
            }
        }
        // Runs last, so afterViews can rely on every field and click handler above already being
        // set.
        afterViews();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<CommandDispatchActivity_ .IntentBuilder_>
    {

        private androidx.fragment.app.Fragment fragment_;
        private android.app.Fragment fragment;

        public IntentBuilder_(Context context) {
            super(context, CommandDispatchActivity_ .class);
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            // The fragment must already be attached, because its activity becomes the builder's
            // context.
            super(fragment.getActivity(), CommandDispatchActivity_ .class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), CommandDispatchActivity_ .class);
            this.fragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Chooses the start path in a fixed order: support fragment, then platform fragment,
            // then an Activity context, then any other context. Starting through a fragment sends
            // the result back to that fragment.
            if (fragment_!= null) {
                fragment_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot receive a result, so the
                        // activity is started plainly and requestCode is not used.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
