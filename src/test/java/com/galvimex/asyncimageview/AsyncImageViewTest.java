/*
 * Runs AsyncImageView against a local HTTP server on the loopback address. The server counts every
 * request, answers paths under /img/ with the app icon PNG, and answers anything else with 404.
 * TestImageView counts onLoadFinished calls, and await polls the main looper for up to ten seconds
 * until one arrives. The tests check that the placeholder stays on failure and that a bitmap
 * replaces it on success. They also check that a second view of the same URL gets the bitmap
 * without a new request, and that a paused view makes no request until resumed.
 */
package com.galvimex.asyncimageview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AsyncImageViewTest {

    private HttpServer mServer;
    private String mBase;
    private final AtomicInteger mHits = new AtomicInteger();

    /** Image server: /img/... answers a PNG, anything else 404. */
    @Before
    public void startServer() throws Exception {
        // The icon path is relative to the working directory, so the tests must run from the
        // module's root.
        final byte[] png = Files.readAllBytes(Paths.get("src/main/res/drawable/icon.png"));
        // Port 0 lets the system choose a free port; the real port is read into mBase after start.
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        mServer.createContext("/", exchange -> {
            mHits.incrementAndGet();
            final boolean found = exchange.getRequestURI().getPath().startsWith("/img/");
            // With HttpServer, a length of -1 means no body, which is used for the 404; a found
            // image gets 200 and the PNG's exact length.
            exchange.sendResponseHeaders(found ? 200 : 404, found ? png.length : -1);
            if (found) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(png);
                }
            }
            // Both answers end the exchange here, including the 404 that has no body.
            exchange.close();
        });
        mServer.start();
        mBase = "http://127.0.0.1:" + mServer.getAddress().getPort();
    }

    @After
    public void stopServer() {
        // A delay of 0 stops the server without waiting for open exchanges.
        mServer.stop(0);
    }

    private static class TestImageView extends AsyncImageView {
        /**
         * Counts onLoadFinished calls; read by await and directly by the paused test.
         */
        int finished;

        TestImageView() {
            super(RuntimeEnvironment.getApplication());
        }

        @Override
        protected void onLoadFinished(boolean success) {
            finished++;
        }

        /**
         * Sleeps 20 ms and then idles the main looper on each pass, so work the load posts to the
         * main thread can run. It gives up after 10 seconds and asserts exactly one finish.
         */
        void await() throws InterruptedException {
            final long end = System.currentTimeMillis() + 10000;
            while (finished == 0 && System.currentTimeMillis() < end) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(1, finished);
        }
    }

    @Test
    public void placeholderUntilLoadedAndOnFailure_bitmapOnSuccess_thenFromCache() throws Exception {
        final TestImageView failing = new TestImageView();
        final Drawable placeholder = failing.getDrawable();
        failing.setUrl(mBase + "/missing.png");
        // The placeholder is still shown right after setUrl, before the load fails.
        assertSame(placeholder, failing.getDrawable());
        failing.await();
        assertSame(placeholder, failing.getDrawable());

        final TestImageView view = new TestImageView();
        view.setUrl(mBase + "/img/logo.png");
        // Classes are compared, not instances, since each new view has its own placeholder of the
        // same type.
        assertSame(placeholder.getClass(), view.getDrawable().getClass());
        view.await();
        assertTrue(view.getDrawable() instanceof BitmapDrawable);
        // The served icon is 16 pixels wide, which shows the drawable holds the downloaded image.
        assertEquals(16, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());

        final int hits = mHits.get();
        final TestImageView again = new TestImageView();
        again.setUrl(mBase + "/img/logo.png");
        assertTrue(again.getDrawable() instanceof BitmapDrawable);
        // The bitmap is there at once and no new request reached the server, so the second view
        // was served from the cache filled by the first load.
        assertEquals(hits, mHits.get());
    }

    @Test
    public void pausedViewLoadsNothingUntilResumed() throws Exception {
        final TestImageView view = new TestImageView();
        view.setPaused(true);
        view.setUrl(mBase + "/img/paused.png");
        // Gives a load 300 ms of real time plus a main-looper idle in which to start; none may
        // start.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, mHits.get());
        assertEquals(0, view.finished);

        view.setPaused(false);
        view.await();
        // Exactly one request is made once the view is resumed.
        assertEquals(1, mHits.get());
        assertTrue(view.getDrawable() instanceof BitmapDrawable);
    }
}
