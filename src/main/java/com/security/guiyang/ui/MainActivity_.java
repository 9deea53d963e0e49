/*
 * Subclass of MainActivity that wires its views. Once the layout is set, it looks up the pager,
 * the five tab buttons and the two icons, routes each click to the parent method of the same name,
 * and then calls afterViews. onCreate registers this activity with its own notifier before the
 * parent's onCreate, restores the previous notifier, and only then sets the layout. Field binding
 * and afterViews therefore run after MainActivity.onCreate has returned. The intent builders start
 * it from a context or from either kind of fragment.
 */
package com.security.guiyang.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.ViewPager;

import com.security.guiyang.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MainActivity_ extends MainActivity implements HasViews, OnViewChangedListener {

    /**
     * Tells this activity, and only it, when its content view has changed; each setContentView
     * override fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this activity's notifier while init_ and the parent's onCreate run, so
        // listeners registered meanwhile attach to it; the old one is put back before the layout
        // is set.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout fires the notifier, which calls onViewChanged to bind the fields and
        // then afterViews.
        setContentView(R.layout.activity_main);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Calling any setContentView again rebinds every field to the new views and runs
        // afterViews once more.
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

    /**
     * Each overload returns a builder for this subclass, on which extras and flags are chained
     * before start.
     */
    public static MainActivity_.IntentBuilder_ intent(Context context) {
        return new MainActivity_.IntentBuilder_(context);
    }

    public static MainActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new MainActivity_.IntentBuilder_(fragment);
    }

    public static MainActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new MainActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A view id missing from the layout leaves its field null, and the matching null check
        // below then skips its click listener.
        mViewPager = ((ViewPager) hasViews.internalFindViewById(R.id.mViewPager));
        news = ((RadioButton) hasViews.internalFindViewById(R.id.news));
        online = ((RadioButton) hasViews.internalFindViewById(R.id.online));
        message = ((RadioButton) hasViews.internalFindViewById(R.id.message));
        government = ((RadioButton) hasViews.internalFindViewById(R.id.government));
        mine = ((RadioButton) hasViews.internalFindViewById(R.id.mine));
        mAdd = ((ImageView) hasViews.internalFindViewById(R.id.mAdd));
        mContacts = ((ImageView) hasViews.internalFindViewById(R.id.mContacts));
        if (news != null) {
            news.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainActivity_.this.news();
                }
            });
        }
        if (online != null) {
            online.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainActivity_.this.online();
                }
            });
        }
        if (message != null) {
            message.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainActivity_.this.message();
                }
            });
        }
        if (government != null) {
            government.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainActivity_.this.government();
                }
            });
        }
        if (mine != null) {
            mine.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainActivity_.this.mine();
                }
            });
        }
        if (mAdd != null) {
            mAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainActivity_.this.mAdd();
                }
            });
        }
        if (mContacts != null) {
            mContacts.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainActivity_.this.mContacts();
                }
            });
        }
        // Runs last, so afterViews sees every field bound and every listener set.
        afterViews();
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<MainActivity_.IntentBuilder_> {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, MainActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment must be attached, because its activity becomes the context for the
            // intent.
            super(fragment.getActivity(), MainActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), MainActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Picks the starter in this order: the support fragment, then the platform fragment,
            // both of which get the result in their own onActivityResult, then an activity
            // context.
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an activity cannot receive a result, so the
                        // request code is dropped and the activity is simply started.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }
    }

}
