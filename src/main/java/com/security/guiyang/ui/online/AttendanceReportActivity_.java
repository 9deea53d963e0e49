/*
 * Concrete subclass that is started in place of AttendanceReportActivity: it reads the mUser
 * extra, finds the views by id, attaches the click listeners and then calls afterViews. In
 * onCreate it registers itself on its own notifier, injects extras, runs super.onCreate, puts the
 * previous notifier back and sets the layout. Each setContentView override fires
 * notifyViewChanged, which calls onViewChanged, so views are bound and afterViews runs only after
 * the layout exists and mUser has been injected. IntentBuilder_ builds the launch intent with
 * mUser under the key "mUser" and starts it from a context, a framework fragment or a support
 * fragment.
 */
package com.security.guiyang.ui.online;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.amap.api.maps.TextureMapView;
import com.security.guiyang.R;
import com.security.guiyang.model.SecurityOfficerModel;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AttendanceReportActivity_ extends AttendanceReportActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * The same key is written by IntentBuilder_.mUser and read by injectExtras_.
     */
    public final static String M_USER_EXTRA = "mUser";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap makes the registerOnViewChangedListener call in init_ register on this
        // activity's own notifier; the previous notifier is put back once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Through the override below, this call binds the views and runs afterViews at the end of
        // onCreate.
        setContentView(R.layout.activity_online_attendance_report);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // onViewChanged does all its lookups through this method.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every form of setContentView notifies, so setting content again rebinds the views and
        // runs afterViews again.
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

    public static AttendanceReportActivity_.IntentBuilder_ intent(Context context) {
        return new AttendanceReportActivity_.IntentBuilder_(context);
    }

    public static AttendanceReportActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new AttendanceReportActivity_.IntentBuilder_(fragment);
    }

    public static AttendanceReportActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new AttendanceReportActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The casts expect these ids to be of the declared view types in the layout; another type
        // throws ClassCastException.
        mMapView = ((TextureMapView) hasViews.internalFindViewById(R.id.mMapView));
        nameText = ((TextView) hasViews.internalFindViewById(R.id.nameText));
        securityNumberText = ((TextView) hasViews.internalFindViewById(R.id.securityNumberText));
        telephoneText = ((TextView) hasViews.internalFindViewById(R.id.telephoneText));
        companyText = ((TextView) hasViews.internalFindViewById(R.id.companyText));
        View view_trackImage = hasViews.internalFindViewById(R.id.trackImage);
        View view_messageText = hasViews.internalFindViewById(R.id.messageText);
        View view_callText = hasViews.internalFindViewById(R.id.callText);
        View view_attendanceText = hasViews.internalFindViewById(R.id.attendanceText);
        View view_detailText = hasViews.internalFindViewById(R.id.detailText);
        // A click view missing from the layout is null and gets no listener; the other handlers
        // are still attached.
        if (view_trackImage!= null) {
            view_trackImage.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AttendanceReportActivity_.this.trackImage();
                }

            }
            );
        }
        if (view_messageText!= null) {
            view_messageText.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AttendanceReportActivity_.this.messageText();
                }

            }
            );
        }
        if (view_callText!= null) {
            view_callText.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AttendanceReportActivity_.this.callText();
                }

            }
            );
        }
        if (view_attendanceText!= null) {
            view_attendanceText.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AttendanceReportActivity_.this.attendanceText();
                }

            }
            );
        }
        if (view_detailText!= null) {
            view_detailText.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AttendanceReportActivity_.this.detailText();
                }

            }
            );
        }
        // Runs last, after every field is assigned, because afterViews uses mMapView and the text
        // views.
        afterViews();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // With no extras or no "mUser" key, mUser keeps whatever value it already had.
        if (extras_!= null) {
            if (extras_.containsKey(AttendanceReportActivity_.M_USER_EXTRA)) {
                mUser = ((SecurityOfficerModel)(extras_.getSerializable(AttendanceReportActivity_.M_USER_EXTRA)));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A new intent replaces mUser from its extras; nothing on screen is redrawn here.
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<AttendanceReportActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, AttendanceReportActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity becomes the builder's context.
            super(fragment.getActivity(), AttendanceReportActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), AttendanceReportActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Precedence is support fragment, then framework fragment, then an Activity context;
            // any other context falls back to startActivity, which cannot deliver a result for
            // requestCode.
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

        public AttendanceReportActivity_.IntentBuilder_ mUser(SecurityOfficerModel mUser) {
            // The model is stored as an extra under M_USER_EXTRA and read back with
            // getSerializable, so it travels as a serialized copy.
            return super.extra(M_USER_EXTRA, mUser);
        }

    }

}
