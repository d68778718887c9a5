/*
 * Plays a YouTube video inside the app. startActivity packs the page URL into an extra, and
 * onCreate builds a full-screen VideoView. An AsyncTask then resolves the stream through YTUtil
 * off the main thread. On the main thread, a stream URL is given to the VideoView with a
 * MediaController and played. A null URL ends the activity, after a toast of the reason when there
 * is one.
 */
package com.galvimex.ytlib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

/**
 * In-app player: finds the stream of a YouTube video URL (its video info, off the main thread),
 * then plays it full screen with the media controls.
 */
public class YTPlayActivity extends Activity {

    private static final String EXTRA_VIDEO_URL = "com.galvimex.ytlib.extras.videoUrl";

    public static void startActivity(Context context, String videoUrl) {
        final Intent intent = new Intent(context, YTPlayActivity.class);
        intent.putExtra(EXTRA_VIDEO_URL, videoUrl);
        // A context that is not an activity has no task to start into, so Android requires
        // FLAG_ACTIVITY_NEW_TASK there.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final FrameLayout root = new FrameLayout(this);
        final VideoView videoView = new VideoView(this);
        root.addView(videoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        setContentView(root);

        final String url = getIntent().getStringExtra(EXTRA_VIDEO_URL);
        // Without the extra there is nothing to play, so the activity closes before any background
        // work starts.
        if (url == null) {
            finish();
            return;
        }
        // The task's only argument is the value YTUtil.getYTUri derives from the parsed URL, read
        // back as videoId[0].
        new AsyncTask<String, Void, YTResponse>() {
            @Override
            protected YTResponse doInBackground(String... videoId) {
                try {
                    // Any exception becomes a YTResponse with a null URL and the exception text as
                    // reason. onPostExecute therefore always gets an object and takes the failure
                    // path.
                    return YTUtil.calculateYouTubeUrlWithReason("18", true, videoId[0]);
                } catch (Exception e) {
                    return new YTResponse(null, e.toString());
                }
            }

            @Override
            protected void onPostExecute(YTResponse stream) {
                if (stream.url == null) {
                    if (stream.reason != null) {
                        Toast.makeText(YTPlayActivity.this, stream.reason, Toast.LENGTH_LONG).show();
                    }
                    finish();
                    return;
                }
                final MediaController controller = new MediaController(YTPlayActivity.this);
                // Anchoring to the video view places the controls over the video.
                controller.setAnchorView(videoView);
                videoView.setMediaController(controller);
                videoView.setVideoURI(Uri.parse(stream.url));
                videoView.start();
            }
        }.execute(YTUtil.getYTUri(Uri.parse(url)));
    }
}
