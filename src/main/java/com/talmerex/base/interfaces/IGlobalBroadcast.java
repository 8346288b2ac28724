/*
 * Sends, registers and unregisters global broadcasts; unlike the local variant, registration here
 * returns an Intent.
 */
package com.talmerex.base.interfaces;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;

public interface IGlobalBroadcast {

    void sendBroadcastGlobal(Intent intent);

    Intent registerReceiverGlobal(BroadcastReceiver receiver, IntentFilter filter);

    void unregisterReceiverGlobal(BroadcastReceiver receiver);
}
