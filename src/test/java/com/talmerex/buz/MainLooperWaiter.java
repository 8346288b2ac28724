package com.talmerex.buz;

import android.os.Looper;

import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * OkHttp answers on its own threads and the HTTP layer posts the callbacks to the main looper:
 * runs the main looper until the condition holds.
 */
public class MainLooperWaiter {

    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("no answer on the main thread within 10 s");
            }
            Thread.sleep(10);
        }
    }
}
