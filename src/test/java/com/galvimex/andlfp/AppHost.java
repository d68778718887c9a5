package com.galvimex.andlfp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;

import com.galvimex.stubs.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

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

    /** Starts the stand-in servers and points the app's hosts at them. */
    public static String startServers() {
        try {
            return StubServer.start();
        } catch (java.io.IOException e) {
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

    /** Runs started services and the main looper until nothing has happened for a while (5 s at most). */
    public static void settle() {
        long end = System.currentTimeMillis() + 5000;
        int quiet = 0;
        while (quiet < 8 && System.currentTimeMillis() < end) {
            boolean busy = runStartedServices();
            sRunning.removeIf(service -> shadowOf(service).isStoppedBySelf());
            busy |= !sRunning.isEmpty();
            if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                shadowOf(Looper.getMainLooper()).idle();
                busy = true;
            }
            quiet = busy ? 0 : quiet + 1;
            try {
                Thread.sleep(40);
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
