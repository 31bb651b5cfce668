package com.evtenia.speed;

import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;

/**
 * Hears signal strength changes while the app is in the foreground and logs the level.
 */
class SignalStrengthListener extends PhoneStateListener {

    @Override
    public void onSignalStrengthsChanged(SignalStrength signalStrength) {
        PZLog.d("libpz", "signal level: " + signalStrength.getLevel());
    }
}
