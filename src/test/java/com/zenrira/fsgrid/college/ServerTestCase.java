package com.zenrira.fsgrid.college;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.talmerex.buz.MainLooperWaiter;
import com.talmerex.buz.okgo.OkGo;
import com.talmerex.buz.utils.BuzPreferenceHelper;
import com.zenrira.fsgrid.college.ui.activity.LoginActivity;
import com.zenrira.fsgrid.college.utils.AppMetaData;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

import okhttp3.Dispatcher;

import stub.server.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the job tests: the backend stand-in runs in-process on the manifest's SERVER_PORT, so the app reaches it
 * as it is configured (MyApplication has already run when @Before runs).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestCase {

    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = new StubServer();
        server.start(AppMetaData.getServerPort());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** OkHttp answers on its own threads: runs the main looper until the condition holds (10 s at most). */
    protected static void idleUntil(Callable<Boolean> condition) throws Exception {
        MainLooperWaiter.idleUntil(condition);
    }

    /** Runs the main looper until every request the app has sent is answered and its answer handled. */
    protected static void idleUntilAllAnswered() throws Exception {
        Dispatcher calls = OkGo.getInstance().getOkHttpClient().dispatcher();
        idleUntil(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Signs in through the launcher screen as a user does, and waits for the token. */
    protected ActivityController<LoginActivity> signIn(String mobile, String password) throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.zenrira.fsgrid.gczx", LoginActivity.class.getName());
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class, launch).setup();
        LoginActivity activity = login.get();
        ((EditText) activity.findViewById(R.id.et_account)).setText(mobile);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        activity.findViewById(R.id.text_login).performClick();
        idleUntil(() -> !BuzPreferenceHelper.headers().isEmpty());
        return login;
    }
}
