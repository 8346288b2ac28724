/*
 * Checks, against Robolectric's shadow ConnectivityManager, that NetStatusListener keeps reporting
 * wifi when a cellular network reports its capabilities after wifi. Two connected networks are
 * registered and the listener is started, which registers a network callback. The test then drives
 * that callback by hand with capability changes and records every type the listener passes on.
 */
package com.talmerex.base.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NetStatusListenerTest {

    /**
     * Registers a connected network of the given legacy type with the shadow manager. The id is
     * 100 + type, so the wifi and mobile networks differ. Only wifi is made the active network, so
     * adding mobile afterwards leaves wifi active.
     */
    private static Network network(ShadowConnectivityManager shadow, int type) {
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED);
        Network network = ShadowNetwork.newInstance(100 + type);
        shadow.addNetwork(network, info);
        if (type == ConnectivityManager.TYPE_WIFI) {
            shadow.setActiveNetworkInfo(info);
        }
        return network;
    }

    /**
     * Capabilities carrying exactly one transport, enough to tell the callback which kind of
     * network changed.
     */
    private static NetworkCapabilities transport(int transport) {
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(transport);
        return capabilities;
    }

    @Test
    public void mobileDataBesideWifiLeavesTheTypeWifi() {
        Context context = RuntimeEnvironment.getApplication();
        ShadowConnectivityManager shadow = shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
        Network wifi = network(shadow, ConnectivityManager.TYPE_WIFI);
        Network mobile = network(shadow, ConnectivityManager.TYPE_MOBILE);
        List<Integer> types = new ArrayList<>();
        new NetStatusListener(context).listen((available, type, level) -> types.add(type));

        // The callback only exists once listen has run, so this must come after it; the first
        // registered callback is taken as the listener's.
        ConnectivityManager.NetworkCallback callback = shadow.getNetworkCallbacks().iterator().next();
        callback.onCapabilitiesChanged(wifi, transport(NetworkCapabilities.TRANSPORT_WIFI));
        callback.onCapabilitiesChanged(mobile, transport(NetworkCapabilities.TRANSPORT_CELLULAR));

        // Only the last reported type is checked: after the cellular update, the final type handed
        // to the listener must still be the wifi transport constant.
        assertEquals(NetworkCapabilities.TRANSPORT_WIFI, (int) types.get(types.size() - 1));
    }
}
