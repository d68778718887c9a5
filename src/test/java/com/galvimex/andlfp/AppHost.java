package com.galvimex.andlfp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;

import com.galvimex.stubs.StubServer;
import com.galvimex.tfc.session.TFCSession;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collection;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * The host's part for tests and the start driver: starts the stand-in servers, starts activities,
 * runs the services that the app starts, and lets the main looper and background work settle.
 */
public final class AppHost {
    private static int sStartId;
    /** Started services that have not stopped themselves yet (their work is still going on). */
    private static final java.util.List<Service> sRunning = new java.util.ArrayList<>();

    private AppHost() {
    }

    /**
     * Starts the stand-in servers and points the app's hosts at them. The TFC session is a
     * singleton that outlives a test: a request whose answer the last test never took is
     * dropped, as a new process would start without it.
     */
    public static String startServers() {
        try {
            session("_requesting").setBoolean(TFCSession.getInstance(), false);
            sRunning.clear();
            ((Collection<?>) session("requestQueue").get(TFCSession.getInstance())).clear();
            return StubServer.start();
        } catch (IOException | IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Field session(String name) {
        try {
            Field field = TFCSession.class.getDeclaredField(name);
            field.setAccessible(true);
            return field;
        } catch (NoSuchFieldException e) {
            throw new IllegalStateException(e);
        }
    }

    /** True while the TFC session or an AsyncTask has a request on its way. */
    private static boolean requestsPending() {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        try {
            return pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()
                    || session("_requesting").getBoolean(TFCSession.getInstance())
                    || !((Collection<?>) session("requestQueue").get(TFCSession.getInstance())).isEmpty();
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Creates, starts and resumes an activity with the given intent, then settles. */
    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        settle();
        return activity;
    }

    /** Runs each service started since the last call, as Android would. */
    @SuppressWarnings("unchecked")
    public static boolean runStartedServices() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        boolean ran = false;
        Intent intent;
        while ((intent = app.getNextStartedService()) != null) {
            try {
                Class<? extends Service> cls = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
                sRunning.add(Robolectric.buildService(cls, intent).create().startCommand(0, ++sStartId).get());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            ran = true;
        }
        return ran;
    }

    /** Runs started services and the main looper until nothing has happened for a while (8 s at most). */
    public static void settle() {
        long end = System.currentTimeMillis() + 8000;
        int quiet = 0;
        while (quiet < 12 && System.currentTimeMillis() < end) {
            boolean busy = runStartedServices() || requestsPending();
            sRunning.removeIf(service -> shadowOf(service).isStoppedBySelf());
            busy |= !sRunning.isEmpty();
            if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                shadowOf(Looper.getMainLooper()).idle();
                busy = true;
            }
            quiet = busy ? 0 : quiet + 1;
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** Moves the main looper's clock on (delayed messages run), then settles. */
    public static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        settle();
    }

    /** The next activity intent that the app sent out, or null. */
    public static Intent nextStartedActivity() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Text of the latest toast, or null. */
    public static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
