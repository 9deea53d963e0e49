/*
 * Subclass of LoginActivity that binds its views and click handlers once a layout is set, then
 * calls afterViews. onCreate makes this activity's OnViewChangedNotifier current and registers the
 * activity with it. It then runs the base onCreate, restores the previous notifier and only after
 * that sets the layout. Each setContentView override fires the notifier, which calls onViewChanged
 * to look up the views by id, attach listeners that call LoginActivity's click methods, and run
 * afterViews. IntentBuilder_ builds the intent that starts this class from a context or from
 * either kind of fragment.
 */
package com.security.guiyang.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.security.guiyang.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LoginActivity_
        extends LoginActivity
        implements HasViews, OnViewChangedListener
{


    /**
     * Holds the listeners registered during init_; calling notifyViewChanged on it reaches
     * onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping the static current notifier makes registerOnViewChangedListener in init_ land
        // on this instance; the previous one is put back afterwards so other objects keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after the notifier is restored; the setContentView override still notifies this
        // instance's own field, so views bind here.
        setContentView(R.layout.activity_login);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookup that onViewChanged uses through HasViews; it returns null when the layout has no
        // view with that id.
        return this.findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after the layout is set lets onViewChanged find the inflated views; each later
        // setContentView call binds them again.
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

    public static LoginActivity_.IntentBuilder_ intent(Context context) {
        return new LoginActivity_.IntentBuilder_(context);
    }

    public static LoginActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new LoginActivity_.IntentBuilder_(fragment);
    }

    public static LoginActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new LoginActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields inherited from LoginActivity are assigned here, before afterViews uses them.
        nameEdit = ((EditText) hasViews.internalFindViewById(R.id.nameEdit));
        passEdit = ((EditText) hasViews.internalFindViewById(R.id.passEdit));
        authCodeEdit = ((EditText) hasViews.internalFindViewById(R.id.authCodeEdit));
        authCodeLoginText = ((TextView) hasViews.internalFindViewById(R.id.authCodeLoginText));
        rememberPassCheck = ((CheckBox) hasViews.internalFindViewById(R.id.rememberPassCheck));
        authCodeLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.authCodeLayout));
        getAuthCodeButton = ((Button) hasViews.internalFindViewById(R.id.getAuthCodeButton));
        // loginButton and forgetPasswordText have no fields, so they are looked up only locally to
        // attach listeners.
        View view_loginButton = hasViews.internalFindViewById(R.id.loginButton);
        View view_forgetPasswordText = hasViews.internalFindViewById(R.id.forgetPasswordText);
        // Each listener is attached only when its view exists, so a layout without that id skips
        // the handler instead of throwing.
        if (authCodeLoginText!= null) {
            authCodeLoginText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LoginActivity_.this.authCodeLoginText();
                }
            });
        }
        if (rememberPassCheck!= null) {
            rememberPassCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LoginActivity_.this.rememberPassCheck();
                }
            });
        }
        if (getAuthCodeButton!= null) {
            getAuthCodeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LoginActivity_.this.getAuthCodeButton();
                }
            });
        }
        if (view_loginButton!= null) {
            view_loginButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LoginActivity_.this.loginButton();
                }
            });
        }
        if (view_forgetPasswordText!= null) {
            view_forgetPasswordText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LoginActivity_.this.forgetPasswordText();
                }
            });
        }
        // Runs last so afterViews sees every bound field and listener.
        afterViews();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<LoginActivity_.IntentBuilder_>
    {

        /**
         * At most one of these is set, by whichever fragment constructor was used; both stay null
         * for the context constructor.
         */
        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, LoginActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity becomes the context the intent is built with.
            super(fragment.getActivity(), LoginActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), LoginActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The support fragment is tried first, then the platform fragment, so the result
            // returns to that fragment; otherwise an Activity context starts for result.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot receive results, so the request
                        // code is dropped and a plain start is used.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Returned for follow-up calls tied to the same context.
            return new PostActivityStarter(context);
        }

    }

}
