/*
 * Local counterpart of IGlobalBroadcast: send, register and unregister receivers, with
 * registration returning nothing.
 */
package com.talmerex.base.interfaces;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;

public interface ILocalBroadcast {

    void sendBroadcastLocally(Intent intent);

    void registerReceiverLocally(BroadcastReceiver receiver, IntentFilter filter);

    void unregisterReceiverLocally(BroadcastReceiver receiver);
}
