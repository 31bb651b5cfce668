package com.evtenia.speed;

import android.util.Log;

/**
 * The SDK's log, handed on to android.util.Log.
 */
class PZLog {

    static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
