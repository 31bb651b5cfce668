/*
 * Drives EvteNiaClient through Robolectric activities and checks two outcomes: what the recording
 * Client hears, and which libpz lines reach ShadowLog. Each test clears the static instance and
 * starts the SDK with that client. ActivityController supplies the lifecycle steps, and the
 * helpers below supply network and signal changes. The background tests sleep 5.5 s of real time,
 * past the delay they expect, and then read the recorded list.
 */
package com.evtenia.speed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class EvteNiaClientTest {

    /**
     * Thread-safe because, in the sleeping tests, the background notice comes from a thread other
     * than the test's. Robolectric's main looper does not run during Thread.sleep.
     */
    private final List<String> heard = new CopyOnWriteArrayList<>();
    private Application app;

    @Before
    public void start() {
        app = RuntimeEnvironment.getApplication();
        // start only creates the SDK and registers its callbacks while instance is null. Without
        // this reset, only the first test in the run would register on its application.
        EvteNiaClient.instance = null;
        EvteNiaClient.start(app, new EvteNiaClient.Client() {
            @Override
            public void onForeground() {
                heard.add("foreground");
            }

            @Override
            public void onBackground() {
                heard.add("background");
            }
        });
    }

    /**
     * True if any line logged under libpz since the test began, or since the last ShadowLog.reset,
     * starts with the given text.
     */
    private static boolean logged(String start) {
        return ShadowLog.getLogsForTag("libpz").stream().anyMatch(log -> log.msg.startsWith(start));
    }

    private void changeNetwork() {
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The broadcast is delivered through the main looper, so idling it makes NetworkReceiver
        // log before the assertions run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void changeSignal() {
        // Robolectric's setSignalStrength calls onSignalStrengthsChanged on the registered
        // listeners. A default SignalStrength is enough because only the logged prefix is checked.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSignalStrength(new SignalStrength());
    }

    @Test
    public void startRegistersTheLifecycleCallback() {
        Robolectric.buildActivity(Activity.class).setup();
        // The "onActivityResumed ... count:1" line comes from the registered lifecycle callback,
        // so seeing it proves start registered one.
        assertTrue(logged("onActivityResumed: android.app.Activity count:1"));
    }

    @Test
    public void pausedAppGoesToBackgroundAfter5sAndStopsWatchingTillResumed() throws InterruptedException {
        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
        activity.pause();
        Thread.sleep(5500);
        // With no activity resumed for 5.5 s after the pause, the client hears background exactly
        // once.
        assertEquals(List.of("background"), heard);

        // The log is cleared so the checks below see only what was logged while in the background.
        ShadowLog.reset();
        changeNetwork();
        changeSignal();
        assertFalse(logged("network changed"));
        assertFalse(logged("signal level"));

        // Resuming the same activity sends foreground and turns both watchers back on, which the
        // two logged lines below confirm.
        activity.resume();
        assertEquals(List.of("background", "foreground"), heard);
        changeNetwork();
        changeSignal();
        assertTrue(logged("network changed"));
        assertTrue(logged("signal level"));
    }

    @Test
    public void connectivityChangeIsLoggedInTheForeground() {
        Robolectric.buildActivity(Activity.class).setup();
        changeNetwork();
        assertTrue(logged("network changed: "));
    }

    @Test
    public void signalChangeIsLoggedInTheForeground() {
        Robolectric.buildActivity(Activity.class).setup();
        changeSignal();
        assertTrue(logged("signal level: "));
    }

    @Test
    public void activityResumedWithin5sKeepsTheAppInTheForeground() throws InterruptedException {
        Robolectric.buildActivity(Activity.class).setup().pause();
        // A second activity resumes right after the first pauses. The pending background notice is
        // then dropped, and the client hears nothing, not even foreground, because the app never
        // left it.
        Robolectric.buildActivity(Activity.class).setup();
        Thread.sleep(5500);
        assertTrue(heard.isEmpty());
    }
}
