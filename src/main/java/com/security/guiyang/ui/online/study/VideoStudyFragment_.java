/*
 * Subclass of VideoStudyFragment that reads the mp4Path argument, finds playerView and calls
 * afterViews at the right point in the lifecycle. builder().mp4Path(url).build() puts the address
 * into the arguments, and onCreate copies it into mp4Path while this instance's notifier is
 * current. onViewCreated then notifies, so onViewChanged binds playerView and starts the player
 * through afterViews. onDestroyView clears the view references.
 */
package com.security.guiyang.ui.online.study;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.security.guiyang.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class VideoStudyFragment_
    extends VideoStudyFragment
    implements HasViews, OnViewChangedListener
{

    public final static String MP4_PATH_ARG = "mp4Path";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap makes init_ register this fragment on its own notifier; the earlier notifier is
        // restored once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, when no view is held.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Falls back to inflating the declared layout when the base class returns no view.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_online_security_study_video, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        playerView = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static VideoStudyFragment_.FragmentBuilder_ builder() {
        return new VideoStudyFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // playerView must be bound before afterViews runs, because afterViews hands it the new
        // player.
        playerView = hasViews.internalFindViewById(R.id.playerView);
        afterViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_!= null) {
            // A missing key leaves mp4Path untouched, so it stays null on a new fragment.
            if (args_.containsKey(MP4_PATH_ARG)) {
                mp4Path = args_.getString(MP4_PATH_ARG);
            }
        }
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<VideoStudyFragment_.FragmentBuilder_, VideoStudyFragment>
    {


        @Override
        public VideoStudyFragment build() {
            VideoStudyFragment_ fragment_ = new VideoStudyFragment_();
            // Values set on the builder travel with the fragment as its arguments and are read
            // back in onCreate.
            fragment_.setArguments(args);
            return fragment_;
        }

        public VideoStudyFragment_.FragmentBuilder_ mp4Path(String mp4Path) {
            // Stored under MP4_PATH_ARG, the same key that injectFragmentArguments_ looks up.
            args.putString(MP4_PATH_ARG, mp4Path);
            return this;
        }

    }

}
