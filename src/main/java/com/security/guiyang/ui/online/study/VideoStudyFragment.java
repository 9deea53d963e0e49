/*
 * Plays the video at the mp4Path address with ExoPlayer inside a PlayerView and reports playback
 * states to the host activity through FragmentListener: 0 while buffering, 1 when ready, 2 at the
 * end. Idle and other states are only logged. afterViews builds the player, attaches the state
 * listener and starts loading with autoplay. Pausing the fragment releases the player and finishes
 * the host activity, so leaving the screen ends it.
 */
package com.security.guiyang.ui.online.study;

import android.net.Uri;
import android.util.Log;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.security.guiyang.R;
import com.security.guiyang.base.BaseFragment;

import java.util.Objects;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_online_security_study_video)
public class VideoStudyFragment extends BaseFragment {

    private static String TAG = "123456";

    @ViewById
    PlayerView playerView;

    @FragmentArg
    String mp4Path;

    // 播放器监听器
    private ComponentListener componentListener;

    private FragmentListener fragmentListener;
    private ExoPlayer player;

    /**
     * initPlayer must run first, because setVideoView prepares the player that it creates.
     */
    @AfterViews
    public void afterViews() {
        initPlayer();
        setVideoView();
    }

    private void initPlayer() {
        // The host activity must implement FragmentListener, or this cast throws
        // ClassCastException.
        fragmentListener = (FragmentListener) getActivity();
        // requireNonNull throws if the fragment is not yet attached to a context.
        player = new SimpleExoPlayer.Builder(Objects.requireNonNull(getContext()), new DefaultRenderersFactory(getContext())).setTrackSelector(new DefaultTrackSelector()).setLoadControl(new DefaultLoadControl()).build();
        playerView.setPlayer(player);

        componentListener = new ComponentListener();
        player.addListener(componentListener);
    }

    private void setVideoView(){
        // 视频的URL
        Uri uri = Uri.parse(mp4Path);
        // 创建ProgressiveMediaSource对象
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(Objects.requireNonNull(getContext()), Util.getUserAgent(getContext(), "myExoPlayer"));
        ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(uri);

        // resetPosition true starts playback from the default position; resetState false leaves
        // the player's other state unreset.
        player.prepare(mediaSource, true, false);
        // With playWhenReady set, playback begins on its own as soon as enough data is buffered,
        // and the listener then reports type 1.
        player.setPlayWhenReady(true);
    }

    @Override
    public void onDestroy() {
        // 停止播放
        super.onDestroy();
        if(player!=null) {
            player.release();
        }
    }

    @Override
    public void onPause() {
        // 停止播放
        super.onPause();
        // player is null if the view was never created, and then nothing is released or finished.
        if(player!=null){
            player.release();
            // Because the activity is finished here, any pause, such as the screen turning off,
            // closes the study screen.
            getActivity().finish();
        }
    }


    // 播放器状态监听器
    private class ComponentListener implements Player.EventListener {

        /**
         * ExoPlayer calls this when either playWhenReady or the playback state changes, so a type
         * can be reported twice in a row; for example, type 1 is sent again when playWhenReady
         * toggles while the player is ready.
         */
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

            if (playWhenReady && playbackState == Player.STATE_READY) {
                // 媒体已经就绪，播放中
                Log.d(TAG, "onPlayerStateChanged: actually playing media");
            }
            String stateString;
            // Only buffering, ready and ended reach the host. The label chosen here is also what
            // the log line shows.
            switch (playbackState) {
                case Player.STATE_IDLE:
                    stateString = "空闲";
                    break;
                case Player.STATE_BUFFERING:
                    stateString = "加载中";
                    fragmentListener.sendMessage(0,stateString);
                    break;
                case Player.STATE_READY:
                    stateString = "播放中";
                    fragmentListener.sendMessage(1,stateString);
                    break;
                case Player.STATE_ENDED:
                    stateString = "播放完成";
                    fragmentListener.sendMessage(2,stateString);
                    break;
                default:
                    stateString = "UNKNOWN_STATE-";
                    break;
            }
            Log.d(TAG, "changed state to " + stateString + " playWhenReady: " + playWhenReady);
        }
    }
}
