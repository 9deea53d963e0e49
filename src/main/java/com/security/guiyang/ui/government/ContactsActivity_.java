/*
 * Final subclass of ContactsActivity that carries out what the annotations declare: it copies
 * intent extras into fields, looks up views by id, hooks the editor action, and then calls
 * afterViews. It also supplies IntentBuilder_ for starting the screen with typed extras. Extras
 * are injected before super.onCreate, so the fields are set before any superclass setup, and again
 * on every setIntent. Each setContentView overload notifies onViewChangedNotifier_, which is how
 * onViewChanged, and with it afterViews, runs once the layout exists.
 */
package com.security.guiyang.ui.government;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.security.guiyang.R;
import com.security.guiyang.model.UserModel;

import java.util.ArrayList;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ContactsActivity_
  extends ContactsActivity
  implements HasViews, OnViewChangedListener
{

  /**
   * Keys shared by IntentBuilder_ and injectExtras_; they match the field names, and a sender that
   * uses another key leaves the field at its default.
   */
  public final static String TYPE_EXTRA = "type";
  public final static String RY_GROUP_ID_EXTRA = "ryGroupId";
  public final static String RY_GROUP_NAME_EXTRA = "ryGroupName";
  public final static String GROUP_MEMBERS_EXTRA = "groupMembers";
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // While this notifier is installed, the registration in init_ lands on onViewChangedNotifier_;
    // the previous notifier is put back afterwards so that nested setups are not disturbed.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Inflating here triggers notifyViewChanged, then onViewChanged, then afterViews; a later call
    // to any setContentView overload would run afterViews again.
    setContentView(R.layout.activity_contacts);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Plain findViewById, so an id missing from the layout yields null and the null checks in
    // onViewChanged skip it.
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

  public static ContactsActivity_.IntentBuilder_ intent(Context context) {
    return new ContactsActivity_.IntentBuilder_(context);
  }

  public static ContactsActivity_.IntentBuilder_ intent(Fragment fragment) {
    return new ContactsActivity_.IntentBuilder_(fragment);
  }

  public static ContactsActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
    return new ContactsActivity_.IntentBuilder_(supportFragment);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // All four views are assigned before afterViews runs, because afterViews and initRecyclerView
    // use them directly.
    mSwipeRefreshLayout = hasViews.internalFindViewById(R.id.mSwipeRefreshLayout);
    mRecyclerView = hasViews.internalFindViewById(R.id.mRecyclerView);
    searchEditText = hasViews.internalFindViewById(R.id.searchEditText);
    showPathText = hasViews.internalFindViewById(R.id.showPathText);
    // The listener returns true for every action, so the edit text consumes even the actions
    // searchEditText ignores.
    if (searchEditText!= null) {
      searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {


        @Override
        public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
          ContactsActivity_.this.searchEditText(view, actionId);
          return true;
        }

      }
      );
    }
    // Called last, after the views and the listener are in place.
    afterViews();
  }

  private void injectExtras_() {
    // With no extras bundle or a missing key, the field keeps its default: 0 for type, null for
    // the strings and the member list.
    Bundle extras_ = getIntent().getExtras();
    if (extras_!= null) {
      if (extras_.containsKey(TYPE_EXTRA)) {
        type = extras_.getInt(TYPE_EXTRA);
      }
      if (extras_.containsKey(RY_GROUP_ID_EXTRA)) {
        ryGroupId = extras_.getString(RY_GROUP_ID_EXTRA);
      }
      if (extras_.containsKey(RY_GROUP_NAME_EXTRA)) {
        ryGroupName = extras_.getString(RY_GROUP_NAME_EXTRA);
      }
      if (extras_.containsKey(GROUP_MEMBERS_EXTRA)) {
        // Read back as a Serializable and cast, matching the value stored by groupMembers in
        // IntentBuilder_.
        groupMembers = ((ArrayList<UserModel> ) extras_.getSerializable(GROUP_MEMBERS_EXTRA));
      }
    }
  }

  @Override
  public void setIntent(Intent newIntent) {
    // Re-reads the extras from the new intent but does not re-run afterViews, so views already on
    // screen do not change.
    super.setIntent(newIntent);
    injectExtras_();
  }

  /**
   * Builder behind the static intent factories; each setter stores one extra under its key and
   * returns the builder for chaining.
   */
  public static class IntentBuilder_
      extends ActivityIntentBuilder<ContactsActivity_.IntentBuilder_> {

    private Fragment fragment_;
    private androidx.fragment.app.Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, ContactsActivity_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      // The fragment's activity supplies the context, and the fragment is kept so that
      // startForResult can route the result back to it.
      super(fragment.getActivity(), ContactsActivity_.class);
      fragment_ = fragment;
    }

    public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
      super(fragment.getActivity(), ContactsActivity_.class);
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
            // A non-Activity context can't receive a result, so it starts the screen without the
            // request code.
            context.startActivity(intent, lastOptions);
          }
        }
      }
      return new PostActivityStarter(context);
    }

    public ContactsActivity_.IntentBuilder_ type(int type) {
      return super.extra(TYPE_EXTRA, type);
    }

    public ContactsActivity_.IntentBuilder_ ryGroupId(String ryGroupId) {
      return super.extra(RY_GROUP_ID_EXTRA, ryGroupId);
    }

    public ContactsActivity_.IntentBuilder_ ryGroupName(String ryGroupName) {
      return super.extra(RY_GROUP_NAME_EXTRA, ryGroupName);
    }

    /**
     * Stored under GROUP_MEMBERS_EXTRA, where injectExtras_ reads it back with getSerializable.
     */
    public ContactsActivity_.IntentBuilder_ groupMembers(ArrayList<UserModel> groupMembers) {
      return super.extra(GROUP_MEMBERS_EXTRA, groupMembers);
    }

  }

}
