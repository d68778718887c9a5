package com.galvimex.asyncimageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.galvimex.andlfp.R;
import com.galvimex.andlfp.image.Md5;
import com.galvimex.andlfp.image.SoftReferenceCache;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * ImageView that shows the image of a URL. The image is downloaded off the main thread and kept
 * in the process-wide SoftReferenceCache and in files of the cache directory named by the MD5 of
 * the URL. Until it is there, or when it cannot be had, the placeholder shows: the defaultSrc
 * attribute, else android:src, else no_photo. While paused (a list is flinging) nothing new is
 * downloaded; the last URL given is loaded on resume.
 */
public class AsyncImageView extends ImageView {

    private static final int CONNECT_TIMEOUT = 10000;
    private static final int READ_TIMEOUT = 15000;
    private static final String CACHE_DIR = "asyncimageview";

    /**
     * Daemon threads: pending downloads never keep the process alive.
     */
    private static final ExecutorService sExecutor = Executors.newFixedThreadPool(3, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            final Thread thread = new Thread(r, "AsyncImageView");
            thread.setDaemon(true);
            return thread;
        }
    });
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    private Drawable mDefaultDrawable;
    private ImageProcessor mProcessor;
    private String mUrl;
    private boolean mPaused;
    /**
     * Set while a download for mUrl runs; a result is shown only if the URL is still the same.
     */
    private boolean mLoading;
    private boolean mLoaded;

    public AsyncImageView(Context context) {
        this(context, null);
    }

    public AsyncImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AsyncImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AsyncImageView, defStyle, 0);
        mDefaultDrawable = a.getDrawable(R.styleable.AsyncImageView_defaultSrc);
        a.recycle();
        if (mDefaultDrawable == null) {
            mDefaultDrawable = getDrawable();
        }
        if (mDefaultDrawable == null) {
            mDefaultDrawable = context.getResources().getDrawable(R.drawable.no_photo);
        }
        setImageDrawable(mDefaultDrawable);
    }

    public void setTransformation(ImageProcessor processor) {
        mProcessor = processor;
    }

    /**
     * Shows the image of url, the placeholder meanwhile. A null or empty url shows the placeholder.
     */
    public void setUrl(String url) {
        if (url != null && url.equals(mUrl) && (mLoading || mPaused)) {
            return;
        }
        mUrl = (url == null || url.length() == 0) ? null : url;
        mLoading = false;
        mLoaded = false;
        if (mUrl == null) {
            setImageDrawable(mDefaultDrawable);
            return;
        }
        final SoftReference<Bitmap> ref = SoftReferenceCache.getCache().get(getCacheKey(mUrl));
        final Bitmap cached = ref == null ? null : ref.get();
        if (cached != null) {
            setImageBitmap(cached);
            mLoaded = true;
            onLoadFinished(true);
            return;
        }
        setImageDrawable(mDefaultDrawable);
        if (!mPaused) {
            load();
        }
    }

    /**
     * Paused, the view starts no download; resumed, it loads the URL it was last given.
     */
    public void setPaused(boolean paused) {
        if (mPaused == paused) {
            return;
        }
        mPaused = paused;
        if (!paused && mUrl != null && !mLoading && !mLoaded) {
            load();
        }
    }

    /**
     * Called on the main thread when the image of the current URL is shown (success) or could
     * not be had (the placeholder stays).
     */
    protected void onLoadFinished(boolean success) {
    }

    private String getCacheKey(String url) {
        return mProcessor == null ? url : url + "#" + mProcessor.getClass().getName();
    }

    private void load() {
        mLoading = true;
        final String url = mUrl;
        final String key = getCacheKey(url);
        final ImageProcessor processor = mProcessor;
        final File file = new File(new File(getContext().getCacheDir(), CACHE_DIR), Md5.encode(url));
        sExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    bitmap = readBitmap(url, file);
                    if (bitmap != null && processor != null) {
                        bitmap = processor.processImage(bitmap);
                    }
                } catch (Exception e) {
                    bitmap = null;
                } catch (OutOfMemoryError e) {
                    bitmap = null;
                }
                final Bitmap result = bitmap;
                sHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            SoftReferenceCache.getCache().put(key, new SoftReference<Bitmap>(result));
                        }
                        // The view may have been given another URL meanwhile (recycled row).
                        if (!url.equals(mUrl) || !mLoading) {
                            return;
                        }
                        mLoading = false;
                        if (result != null) {
                            setImageBitmap(result);
                            mLoaded = true;
                        }
                        onLoadFinished(result != null);
                    }
                });
            }
        });
    }

    /**
     * The file of the cache directory if there is one, else the download, which is saved there.
     */
    private static Bitmap readBitmap(String url, File file) throws Exception {
        if (file.exists()) {
            final Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
            if (bitmap != null) {
                return bitmap;
            }
        }
        final HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(CONNECT_TIMEOUT);
        connection.setReadTimeout(READ_TIMEOUT);
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            final InputStream in = connection.getInputStream();
            final byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            in.close();
            final byte[] data = bytes.toByteArray();
            final Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            if (bitmap != null) {
                file.getParentFile().mkdirs();
                final OutputStream out = new FileOutputStream(file);
                try {
                    out.write(data);
                } finally {
                    out.close();
                }
            }
            return bitmap;
        } finally {
            connection.disconnect();
        }
    }
}
