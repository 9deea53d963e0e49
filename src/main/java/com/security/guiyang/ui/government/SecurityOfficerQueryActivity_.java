/*
 * Binds the officer search screen and provides its launch API. On creation it reads the page type
 * from the "mPageType" extra and inflates the layout. It then looks up the two selector texts, the
 * four input fields and the query button, wires each clickable one to its handler in the parent
 * class and calls afterViews. onActivityResult sends results for request code 1 to onResult,
 * together with the CompanyModel taken from the "company" extra. Callers launch the screen through
 * the static intent methods and the mPageType setter.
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
import com.security.guiyang.model.CompanyModel;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SecurityOfficerQueryActivity_ extends SecurityOfficerQueryActivity implements HasViews, OnViewChangedListener {

    /**
     * Key shared by the builder's mPageType setter and injectExtras_.
     */
    public static final String M_PAGE_TYPE_EXTRA = "mPageType";
    /**
     * Names the extra that carries the picked company back; onActivityResult reads the same name.
     */
    public static final String COMPANY_EXTRA = "company";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier current while init_ registers the listener; the previous
        // notifier is restored right after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // The page type is injected before the layout is set, so afterViews can read it.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Fires notifyViewChanged, which binds the views, attaches the click listeners and then
        // calls afterViews.
        setContentView(R.layout.activity_government_security_officer_query);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) (findViewById(id)));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each content change notifies the listener, so the views are looked up and the listeners
        // attached again.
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

    public static SecurityOfficerQueryActivity_.IntentBuilder_ intent(Context context) {
        return new SecurityOfficerQueryActivity_.IntentBuilder_(context);
    }

    public static SecurityOfficerQueryActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new SecurityOfficerQueryActivity_.IntentBuilder_(fragment);
    }

    public static SecurityOfficerQueryActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new SecurityOfficerQueryActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup returns null when the layout lacks the id; the clickable views are null-checked
        // below, and the edit fields are not.
        companyTypeText = ((TextView) hasViews.internalFindViewById(R.id.companyTypeText));
        belongCompanyText = ((TextView) hasViews.internalFindViewById(R.id.belongCompanyText));
        nameEdit = ((EditText) hasViews.internalFindViewById(R.id.nameEdit));
        numberEdit = ((EditText) hasViews.internalFindViewById(R.id.numberEdit));
        idCarNumberEdit = ((EditText) hasViews.internalFindViewById(R.id.idCarNumberEdit));
        telephoneEdit = ((EditText) hasViews.internalFindViewById(R.id.telephoneEdit));
        // The button is kept in a local variable only to attach its listener; the parent class
        // holds no field for it.
        View view_queryButton = hasViews.internalFindViewById(R.id.queryButton);
        // Clicks go to the parent's companyTypeText, which opens the type dialog.
        if (companyTypeText!= null) {
            companyTypeText.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SecurityOfficerQueryActivity_.this.companyTypeText();
                }
            });
        }
        if (belongCompanyText!= null) {
            // Clicks go to the parent's belongCompanyText, which opens the company picker once a
            // type has been chosen.
            belongCompanyText.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SecurityOfficerQueryActivity_.this.belongCompanyText();
                }
            });
        }
        if (view_queryButton!= null) {
            // Clicks go to the parent's queryButton, which reads the edit fields assigned above.
            view_queryButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SecurityOfficerQueryActivity_.this.queryButton();
                }
            });
        }
        // afterViews runs only after all the fields and listeners above are set.
        afterViews();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // Without the key, mPageType keeps its value, which is 0 on a fresh instance, and
            // afterViews then closes the screen.
            if (extras_.containsKey(M_PAGE_TYPE_EXTRA)) {
                mPageType = extras_.getInt(M_PAGE_TYPE_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Only mPageType is refreshed; the title is not updated until afterViews runs again.
        injectExtras_();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The parent class runs its own handling first, for every request code.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Matches REQUEST_BELONG_COMPANY in the parent class.
            case 1:
                // When there is no data or no extras, an empty Bundle is used instead, so
                // getSerializable returns null and onResult ignores the result.
                Bundle extras_ = ((data == null)||(data.getExtras() == null))?new Bundle():data.getExtras();
                onResult(resultCode, data, ((CompanyModel) extras_.getSerializable("company")));
                break;
        }
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<SecurityOfficerQueryActivity_.IntentBuilder_> {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SecurityOfficerQueryActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), SecurityOfficerQueryActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), SecurityOfficerQueryActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The launch path is chosen in order: support fragment, platform fragment, Activity
            // context for a result, and otherwise a plain start without any result.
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

        public SecurityOfficerQueryActivity_.IntentBuilder_ mPageType(int mPageType) {
            // Puts the page type under "mPageType" and returns the builder, for example
            // intent(this).mPageType(Constants.PT_SECURITY_OFFICER).start().
            return super.extra(M_PAGE_TYPE_EXTRA, mPageType);
        }
    }

}
