/*
 * Plays the URL in the "daily_url" extra with a MediaPlayer drawn on a SurfaceView. onCreate only
 * registers the surface callback and stores the extras. Work starts in surfaceCreated, which
 * checks the URL and either builds and asynchronously prepares the player or closes the activity.
 * onPrepared and onVideoSizeChanged each set a flag, and whichever arrives last starts playback
 * after sizing the surface to the video. onPause and onDestroy release the player and reset the
 * flags, and a player error logs and closes the activity.
 */
package com.galvimex.andlfp.utils;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.media.MediaPlayer.OnVideoSizeChangedListener;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.Window;

import com.galvimex.andlfp.R;
import com.galvimex.andlfp.abstracts.BaseUpActivity;
import com.galvimex.andlfp.data.DataService;

/**
 * VideoDMPlayer.java Plays the mp4 URL given in the "daily_url" extra with a MediaPlayer on a SurfaceView
 */
public class VideoDMPlayer extends BaseUpActivity implements SurfaceHolder.Callback,
        OnBufferingUpdateListener, OnCompletionListener, OnPreparedListener, OnVideoSizeChangedListener {
    private static final String LOG_TAG = VideoDMPlayer.class.getSimpleName();

    private Bundle mExtras;
    private MediaPlayer mMediaPlayer;
    private SurfaceView mPreview;
    private SurfaceHolder holder;
    /**
     * Set only by onVideoSizeChanged on a non-zero size; together with the next flag it gates
     * startVideoPlayback.
     */
    private boolean mIsVideoSizeKnown = false;
    /**
     * Set by onPrepared; both flags return to false in doCleanUp.
     */
    private boolean mIsVideoReadyToBePlayed = false;
    private int mVideoWidth;
    private int mVideoHeight;

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        mPreview = (SurfaceView) findViewById(R.id.surface);
        holder = mPreview.getHolder();
        holder.addCallback(this);
        // Push buffers are needed for video on older Android versions; since API 11 this setting
        // is ignored.
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

        // May be null; surfaceCreated checks this before reading the URL.
        mExtras = getIntent().getExtras();
    }

    private void playVideo(String daily_url) {
        try {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setDataSource(daily_url);
            mMediaPlayer.setDisplay(holder);
            mMediaPlayer.setOnBufferingUpdateListener(this);
            mMediaPlayer.setOnCompletionListener(this);
            mMediaPlayer.setOnPreparedListener(this);
            mMediaPlayer.setOnVideoSizeChangedListener(this);
            // Returning true marks the error as handled, so the MediaPlayer does not also call
            // onCompletion.
            mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    Log.e(LOG_TAG, "error: what=" + what + " extra=" + extra);
                    finish();
                    return true;
                }
            });
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Returns at once; onPrepared arrives later through the listener set above.
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            // Failures such as an invalid data source are only logged, so the activity stays open
            // with nothing playing.
            Log.e(LOG_TAG, "error: " + e.getMessage(), e);
        }
    }

    public void surfaceChanged(SurfaceHolder surfaceholder, int i, int j, int k) {
        Log.d(LOG_TAG, "surfaceChanged called");

    }

    public void surfaceDestroyed(SurfaceHolder surfaceholder) {
        Log.d(LOG_TAG, "surfaceDestroyed called");
    }

    /**
     * Runs each time the surface is created, for example on returning to the activity. A new
     * player is built then, because onPause released the old one.
     */
    public void surfaceCreated(SurfaceHolder holder) {
        if (mExtras == null || !mExtras.containsKey("daily_url")) {
            finish();
            return;
        }

        // For example, "clip.mp4" is played, while "clip.webm" or "ab" closes the activity.
        if (mExtras.getString("daily_url").length() > 2 && mExtras.getString("daily_url").contains(".mp4")) {
            playVideo(mExtras.getString("daily_url"));
        } else {
            finish();
        }
    }

    private void startVideoPlayback() {
        Log.v(LOG_TAG, "startVideoPlayback");
        // Fixing the surface buffer to the reported video size before start makes the frames match
        // their real dimensions.
        holder.setFixedSize(mVideoWidth, mVideoHeight);
        mMediaPlayer.start();
    }

    private void releaseMediaPlayer() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    private void doCleanUp() {
        // Resetting the flags makes the next player wait for both its prepared and size callbacks
        // again.
        mVideoWidth = 0;
        mVideoHeight = 0;
        mIsVideoReadyToBePlayed = false;
        mIsVideoSizeKnown = false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_video_dm;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // releaseMediaPlayer sets the field to null, so a release already done in onPause is not
        // repeated here.
        releaseMediaPlayer();
        doCleanUp();
    }

    @Override
    protected void onPause() {
        super.onPause();
        releaseMediaPlayer();
        doCleanUp();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        Log.d(LOG_TAG, "onBufferingUpdate percent:" + percent);

    }

    public void onCompletion(MediaPlayer mp) {
        Log.d(LOG_TAG, "onCompletion called");

    }

    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        Log.v(LOG_TAG, "onVideoSizeChanged called");
        // A zero width or height is ignored and never sets the size flag, so a stream that only
        // reports 0x0 never starts playing.
        if (width == 0 || height == 0) {
            Log.e(LOG_TAG, "invalid video width(" + width + ") or height(" + height + ")");
            return;
        }
        mIsVideoSizeKnown = true;
        mVideoWidth = width;
        mVideoHeight = height;
        Log.v(LOG_TAG, "onVideoSizeChanged dim w:" + width + " h:" + height);
        // The size flag is always true at this point, so playback starts here only if onPrepared
        // already ran.
        if (mIsVideoReadyToBePlayed && mIsVideoSizeKnown) {
            startVideoPlayback();
        }
    }

    public void onPrepared(MediaPlayer mediaplayer) {
        Log.d(LOG_TAG, "onPrepared called");
        mIsVideoReadyToBePlayed = true;
        // Starts here only if the video size was already reported; otherwise onVideoSizeChanged
        // starts playback when it arrives.
        if (mIsVideoReadyToBePlayed && mIsVideoSizeKnown) {
            startVideoPlayback();
        }
    }

    @Override
    public void onRequestFinishedSuccess(DataService.WORKER_TYPE workerType, Bundle bundle) {

    }

    @Override
    public void onRequestFinishedError(DataService.WORKER_TYPE workerType, Bundle bundle) {

    }

    @Override
    public String getGoogleAnalyticsPageName() {
        return "VideoDMPlayer";
    }

    @Override
    public int getMenuId() {
        return 0;
    }

}
