/*
 * Subclass that carries out OnlineMainFragment's annotations. onCreate registers this fragment
 * with its own notifier, and onCreateView inflates fragment_main_online unless the superclass
 * supplies a view. onViewCreated then fires the notifier, whose onViewChanged looks up each field
 * by id, attaches click listeners and only then calls afterViews. onDestroyView clears the view
 * and every field, and builder() is the way to obtain an instance with arguments set.
 */
package com.security.guiyang.ui.online;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.security.guiyang.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OnlineMainFragment_ extends OnlineMainFragment implements HasViews, OnViewChangedListener {

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // registerOnViewChangedListener in init_ adds to whichever notifier is current, so this
        // fragment's notifier is swapped in for the call and the previous one put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Null before onCreateView and after onDestroyView, so lookups then return null and
        // onViewChanged skips the wiring.
        return (contentView_ == null ? null : (T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view from the superclass wins; the @EFragment layout is inflated only as a fallback,
        // with attachToRoot false because the fragment manager adds the view to the container
        // itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_main_online, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping these references lets the old view tree be collected while the fragment object
        // lives on, for example on the back stack.
        contentView_ = null;
        attendanceSignIn = null;
        commandDispatch = null;
        securityInfoReport = null;
        commandDispatchApproval = null;
        securityInfoQuery = null;
        attendanceReport = null;
        attendanceStatistics = null;
        helpPoliceInfoQuery = null;
        patrolArea = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs once contentView_ is set, so internalFindViewById resolves every id against the new
        // view.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        attendanceSignIn = ((TextView) hasViews.internalFindViewById(R.id.attendanceSignIn));
        commandDispatch = ((TextView) hasViews.internalFindViewById(R.id.commandDispatch));
        securityInfoReport = ((TextView) hasViews.internalFindViewById(R.id.securityInfoReport));
        commandDispatchApproval = ((TextView) hasViews.internalFindViewById(R.id.commandDispatchApproval));
        securityInfoQuery = ((TextView) hasViews.internalFindViewById(R.id.securityInfoQuery));
        attendanceReport = ((TextView) hasViews.internalFindViewById(R.id.attendanceReport));
        attendanceStatistics = ((TextView) hasViews.internalFindViewById(R.id.attendanceStatistics));
        helpPoliceInfoQuery = ((TextView) hasViews.internalFindViewById(R.id.helpPoliceInfoQuery));
        patrolArea = ((TextView) hasViews.internalFindViewById(R.id.patrolArea));
        // afterViews calls setVisibility on these fields without null checks, so every one of
        // these ids must exist in the layout.
        if (attendanceSignIn != null) {
            attendanceSignIn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OnlineMainFragment_.this.attendanceSignIn();
                }
            });
        }
        if (commandDispatch != null) {
            commandDispatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OnlineMainFragment_.this.commandDispatch();
                }
            });
        }
        if (securityInfoReport != null) {
            securityInfoReport.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OnlineMainFragment_.this.securityInfoReport();
                }
            });
        }
        if (commandDispatchApproval != null) {
            commandDispatchApproval.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OnlineMainFragment_.this.commandDispatchApproval();
                }
            });
        }
        if (securityInfoQuery != null) {
            securityInfoQuery.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OnlineMainFragment_.this.securityInfoQuery();
                }
            });
        }
        if (attendanceReport != null) {
            attendanceReport.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OnlineMainFragment_.this.attendanceReport();
                }
            });
        }
        if (attendanceStatistics != null) {
            attendanceStatistics.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OnlineMainFragment_.this.attendanceStatistics();
                }
            });
        }
        if (helpPoliceInfoQuery != null) {
            helpPoliceInfoQuery.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OnlineMainFragment_.this.helpPoliceInfoQuery();
                }
            });
        }
        if (patrolArea != null) {
            patrolArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OnlineMainFragment_.this.patrolArea();
                }
            });
        }
        // securityCard has no field, so its view is looked up only to attach the click.
        View view_securityCard = hasViews.internalFindViewById(R.id.securityCard);
        if (view_securityCard != null) {
            view_securityCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OnlineMainFragment_.this.securityCard();
                }
            });
        }
        // Called last because afterViews reads the fields bound above.
        afterViews();
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, OnlineMainFragment> {

        @Override
        public OnlineMainFragment build() {
            // Builds the subclass, not OnlineMainFragment, so the binding above takes place; the
            // arguments collected by FragmentBuilder are attached before it is returned.
            OnlineMainFragment_ fragment_ = new OnlineMainFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
