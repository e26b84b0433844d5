/*
 * Shows one video in a player screen: startActivity puts the path and a type string into the
 * intent, initView reads them back, shows the player view instead of the image view and starts
 * playback. initVideo builds a VideoPlayer, binds it to binding.playerView, loads the path and
 * plays at once, and onDestroy releases that player.
 */
package com.sollevik.edit.ui.mime.video;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.gyf.immersionbar.ImmersionBar;
import com.sollevik.edit.R;
import com.sollevik.edit.databinding.VbvActivityVideoShowBinding;
import com.sollevik.edit.utils.VideoPlayer;
import com.viterbi.common.base.BasePresenter;
import com.viterbi.common.base.WrapperBaseActivity;

public class VideoShowActivity extends WrapperBaseActivity<VbvActivityVideoShowBinding, BasePresenter> {

    private VideoPlayer mVideoPlayer;
    private String path;
    private String type;

    /**
     * Stops and drops the current player only when it is playing, then creates a new one, attaches
     * it to the view, loads path and starts playback; both progress callbacks are left empty.
     */
    private void initVideo() {
        //如果正在播放，停止播放
        if (null != mVideoPlayer && mVideoPlayer.isPlaying()) {
            mVideoPlayer.play(false);
            mVideoPlayer.release();
            mVideoPlayer = null;
        }
        //播放
        mVideoPlayer = new VideoPlayer(this);
        binding.playerView.setPlayer(mVideoPlayer.getPlayer());
        mVideoPlayer.initMediaSource(this, path);
        mVideoPlayer.play(true);
        mVideoPlayer.setUpdateListener(new VideoPlayer.OnProgressUpdateListener() {
            @Override
            public void onFirstTimeUpdate(long durationMs, long curMs) {

            }

            @Override
            public void onProgressUpdate(long position, long duration, long bufferedPosition) {

            }
        });

    }


    /**
     * The extra keys here must match those read in initView, or path and type arrive as null.
     */
    public static void startActivity(Context context, String videoPath, String type){
        Intent intent = new Intent(context, VideoShowActivity.class);
        intent.putExtra("videoPath", videoPath);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    public void bindEvent() {
        binding.setOnClickListener(this::onClickCallback);
    }

    @Override
    public void initView() {
        path = getIntent().getStringExtra("videoPath");
        type = getIntent().getStringExtra("type");

        // The toolbar gets an empty title and no background, leaving only the back icon set below.
        initToolBar("");
        setToolBarBg(null);
        getImageViewLeft().setImageResource(R.mipmap.vbv_ic_back_03);

        binding.playerView.setVisibility(View.VISIBLE);
        binding.iv.setVisibility(View.GONE);

        initVideo();
    }

    @Override
    public void onClickCallback(View v) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDataBindingLayout(R.layout.vbv_activity_video_show);
        ImmersionBar.with(this).statusBarDarkFont(false).init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers an activity destroyed before initVideo ever created a player.
        if (null != mVideoPlayer) {
            mVideoPlayer.release();
        }
    }
}
