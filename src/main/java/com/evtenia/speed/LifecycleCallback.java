package com.evtenia.speed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Callback class that receives Activity lifecycle events, managing foreground and background states to control SDK behavior.
 */
class LifecycleCallback implements Application.ActivityLifecycleCallbacks {

    // Lifecycle states for monitoring foreground/background state
    public enum AppState {
        background,
        foreground
    }

    // Keep track of app background state
    private ScheduledThreadPoolExecutor scheduler;
    private ScheduledFuture<?> backgroundTimer;
    private AppState appState;
    private Set<String> visibleActivities;
    private TelephonyManager telephonyManager;
    private NetworkReceiver networkReceiver;
    private SignalStrengthListener signalListener;

    /**
     * Create LifecycleCallback.
     */
    public LifecycleCallback(Context context) {
        // One thread, so delayed background tasks run one at a time.
        scheduler = new ScheduledThreadPoolExecutor(1);
        appState = AppState.foreground;
        visibleActivities = new HashSet<>();

        startSignalListening(context);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) { }

    /**
     * Registered on the application context; unregistering must use that same context.
     */
    private void registerNetworkReceiver(Activity activity) {
        // Register network receiver if not already registered.
        if (networkReceiver == null) {
            PZLog.d("libpz", "registerBroadcastReceiver");
            networkReceiver = new NetworkReceiver();
            activity.getApplicationContext().registerReceiver(networkReceiver,
                    new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    /**
     * The manager and listener are created once and later calls re-subscribe the same listener.
     * Exceptions, such as a missing telephony service, are swallowed.
     */
    private void startSignalListening(Context context) {
        try {
            // Set up signal strength listener
            if (telephonyManager == null) {
                signalListener = new SignalStrengthListener();
                telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            }

            if (telephonyManager != null && signalListener != null) {
                telephonyManager.listen(signalListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
            }
        } catch (Exception e) {

        }
    }

    private void stopSignalListening() {
        if (telephonyManager != null && signalListener != null) {
            // LISTEN_NONE stops callbacks but keeps both objects for startSignalListening to
            // reuse.
            telephonyManager.listen(signalListener, PhoneStateListener.LISTEN_NONE);
        }
    }

    private void unregisterNetworkReceiver(Activity activity) {
        // Unregister if currently registered.
        if (networkReceiver != null) {
            PZLog.d("libpz", "unregisterBroadcastReceiver");
            activity.getApplicationContext().unregisterReceiver(networkReceiver);
            // Reset so the next resume registers again.
            networkReceiver = null;
        }

    }

    @Override
    public void onActivityStopped(Activity activity) { }

    /**
     * Activities are tracked by class name. Two visible instances of one class count once, and
     * pausing either removes the entry.
     */
    @Override
    public synchronized void onActivityResumed(Activity activity) {
        // Increment and track our currently visible activities.
        visibleActivities.add(activity.getClass().getName());

        // Register our network receiver since we're in the foreground.
        registerNetworkReceiver(activity);

        // If we were just in the background, notify our foreground state.
        if (appState == AppState.background) {
            PZLog.d("libpz", "app foreground state");
            appState = AppState.foreground;
            // The foreground notice is skipped when no client exists yet.
            if (EvteNiaClient.instance != null && EvteNiaClient.client != null) {
                EvteNiaClient.client.onForeground();
            }
            // Listening restarts only on a background-to-foreground change, not on every resume.
            startSignalListening(activity);
        }
        PZLog.d("libpz", "onActivityResumed: " + activity.getClass().getName() + " count:" + visibleActivities.size());
    }

    // kick off background callback after small delay
    @Override
    public synchronized void onActivityPaused(final Activity activity) {
        // Decrement and track our currently visible activities.
        if (visibleActivities.contains(activity.getClass().getName())) {
            visibleActivities.remove(activity.getClass().getName());
        }

        // If this was our last one, kick off background state in a delay.
        if (visibleActivities.size() == 0) {
            PZLog.d("libpz", "no visible activities: starting bg timer");

            // Kickoff the background state after 5s of no visible activities.
            if (backgroundTimer != null) {
                // Only the latest timer may fire; an earlier pending one is cancelled.
                backgroundTimer.cancel(true);
            }
            backgroundTimer = scheduler.schedule(new Runnable() {
                @Override
                public void run() {
                    // Holds the same lock as onActivityResumed and onActivityPaused.
                    synchronized (LifecycleCallback.this) {
                        // Still no visible activities after timeout?
                        if (visibleActivities.size() == 0) {
                            PZLog.d("libpz", "app background state");
                            appState = AppState.background;
                            if (EvteNiaClient.instance != null && EvteNiaClient.client != null) {
                                EvteNiaClient.client.onBackground();
                            }
                            stopSignalListening();
                            // The paused activity is used only to reach the application context.
                            unregisterNetworkReceiver(activity);
                        }
                    }
                }
            }, 5, TimeUnit.SECONDS);
        }
        PZLog.d("libpz", "onActivityPaused: " + activity.getClass().getName() + " count:" + visibleActivities.size());
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }

    @Override
    public void onActivityDestroyed(Activity activity) { }
}
