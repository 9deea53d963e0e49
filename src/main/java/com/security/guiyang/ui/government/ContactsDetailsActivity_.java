/*
 * Final subclass of ContactsDetailsActivity that injects the mUser extra, binds seven display
 * views and five click targets, and then calls afterViews; IntentBuilder_ starts the screen with
 * that extra set. onCreate injects extras before super.onCreate and then inflates the layout; each
 * setContentView overload fires onViewChanged, which does the binding and calls afterViews.
 * setIntent re-reads mUser without redrawing.
 */
package com.security.guiyang.ui.government;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import com.security.guiyang.R;
import com.security.guiyang.model.UserModel;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ContactsDetailsActivity_
  extends ContactsDetailsActivity
  implements HasViews, OnViewChangedListener
{

  /**
   * The key used both by the mUser builder setter and by injectExtras_.
   */
  public final static String M_USER_EXTRA = "mUser";
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Swaps in this instance's notifier so that the registration made in init_ attaches to it,
    // then restores the previous one after super.onCreate returns.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Inflating the layout is what starts onViewChanged, then afterViews.
    setContentView(R.layout.activity_contacts_details);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Returns null for an id the layout lacks; the binding below tolerates that.
    return findViewById(id);
  }

  private void init_(Bundle savedInstanceState) {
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

  public static ContactsDetailsActivity_.IntentBuilder_ intent(Context context) {
    return new ContactsDetailsActivity_.IntentBuilder_(context);
  }

  public static ContactsDetailsActivity_.IntentBuilder_ intent(Fragment fragment) {
    return new ContactsDetailsActivity_.IntentBuilder_(fragment);
  }

  public static ContactsDetailsActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
    return new ContactsDetailsActivity_.IntentBuilder_(supportFragment);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    userIconImage = hasViews.internalFindViewById(R.id.userIconImage);
    userNameText = hasViews.internalFindViewById(R.id.userNameText);
    userCompanyText = hasViews.internalFindViewById(R.id.userCompanyText);
    userName2Text = hasViews.internalFindViewById(R.id.userName2Text);
    dutyText = hasViews.internalFindViewById(R.id.dutyText);
    telephoneText = hasViews.internalFindViewById(R.id.telephoneText);
    departmentText = hasViews.internalFindViewById(R.id.departmentText);
    // The click targets are only needed long enough to attach listeners, so they are kept in
    // locals rather than fields.
    View view_baseBackImage = hasViews.internalFindViewById(R.id.baseBackImage);
    View view_sendMessageText = hasViews.internalFindViewById(R.id.sendMessageText);
    View view_callText = hasViews.internalFindViewById(R.id.callText);
    View view_locationText = hasViews.internalFindViewById(R.id.locationText);
    View view_addFriendsText = hasViews.internalFindViewById(R.id.addFriendsText);
    // A null view means the layout lacks that id, and its handler is simply never wired.
    if (view_baseBackImage!= null) {
      view_baseBackImage.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          ContactsDetailsActivity_.this.baseBackImage();
        }

      }
      );
    }
    if (view_sendMessageText!= null) {
      view_sendMessageText.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          ContactsDetailsActivity_.this.sendMessageText();
        }

      }
      );
    }
    if (view_callText!= null) {
      view_callText.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          ContactsDetailsActivity_.this.callText();
        }

      }
      );
    }
    if (view_locationText!= null) {
      view_locationText.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          ContactsDetailsActivity_.this.locationText();
        }

      }
      );
    }
    if (view_addFriendsText!= null) {
      view_addFriendsText.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          ContactsDetailsActivity_.this.addFriendsText();
        }

      }
      );
    }
    // Runs after all five listeners are attached, so a tap can only reach a handler once
    // afterViews has checked mUser.
    afterViews();
  }

  private void injectExtras_() {
    // With no bundle or no key, mUser stays null and afterViews closes the screen.
    Bundle extras_ = getIntent().getExtras();
    if (extras_!= null) {
      if (extras_.containsKey(M_USER_EXTRA)) {
        // Read with getSerializable and cast, so it must hold the UserModel that the builder
        // stored under this key.
        mUser = ((UserModel) extras_.getSerializable(M_USER_EXTRA));
      }
    }
  }

  @Override
  public void setIntent(Intent newIntent) {
    // The next call to mUser's readers sees the new intent's user, but the text fields still show
    // the old one.
    super.setIntent(newIntent);
    injectExtras_();
  }

  /**
   * Builder returned by the static intent factories; mUser is its only extra setter.
   */
  public static class IntentBuilder_
      extends ActivityIntentBuilder<ContactsDetailsActivity_.IntentBuilder_> {

    private Fragment fragment_;
    private androidx.fragment.app.Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, ContactsDetailsActivity_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      super(fragment.getActivity(), ContactsDetailsActivity_.class);
      fragment_ = fragment;
    }

    /**
     * Keeps the support fragment so that a result started from it comes back to that fragment.
     */
    public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
      super(fragment.getActivity(), ContactsDetailsActivity_.class);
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
            Activity activity = ((Activity) context);
            ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
          } else {
            // Without an Activity the request code is dropped, so no result comes back.
            context.startActivity(intent, lastOptions);
          }
        }
      }
      // Returned for any follow-up calls after the start, whichever route was taken.
      return new PostActivityStarter(context);
    }

    public ContactsDetailsActivity_.IntentBuilder_ mUser(UserModel mUser) {
      return super.extra(M_USER_EXTRA, mUser);
    }

  }

}
