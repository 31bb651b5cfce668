package com.evtenia.speed;

import android.app.Application;

/**
 * The SDK's entry point. The app calls start once with its Application and the client that hears
 * foreground and background.
 */
public class EvteNiaClient {

    /**
     * Implemented by the app to hear when it moves to the foreground or the background.
     */
    public interface Client {
        void onForeground();

        void onBackground();
    }

    static EvteNiaClient instance;
    static Client client;

    /**
     * Creates the SDK once and registers its lifecycle callbacks on the application.
     */
    public static void start(Application application, Client appClient) {
        if (instance == null) {
            instance = new EvteNiaClient();
            application.registerActivityLifecycleCallbacks(new LifecycleCallback(application));
        }
        client = appClient;
    }
}
