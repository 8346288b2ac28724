/*
 * Checks, against a local MockWebServer, how AppCallback splits a JSON envelope into its two
 * hooks. Each test queues one response and sends a login through LoginModel with a Recorder
 * subclass. It then runs the main looper until a hook has fired and inspects what the hooks
 * received and on which thread. setUp points the stored base URL at the server before any request,
 * and tearDown stops the server. The cases cover success with data, without data and with Void, a
 * non-zero code, an overridden onSuccess, an HTTP error, a non-JSON body and a refused connection.
 */
package com.talmerex.buz.okgo.callback;

import com.talmerex.buz.BuzContext;
import com.talmerex.buz.model.LoginModel;
import com.talmerex.buz.utils.BuzPreferenceHelper;
import com.zenrira.fsgrid.college.bean.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import static com.talmerex.buz.MainLooperWaiter.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * AppCallback turns the envelope into doOnSuccess(data) for code 0 and doOnError(message) for any
 * other code or a failed request, always on the main thread.
 */
@RunWith(RobolectricTestRunner.class)
public class AppCallbackTest {

    /**
     * Started afresh for each test, so every test sees only the responses it queues itself.
     */
    private MockWebServer server;

    /**
     * Records what reached the hooks and on which thread.
     */
    private static class Recorder<T> extends AppCallback<T> {
        /**
         * Each hook call adds one entry; threads records both hooks in call order, so
         * threads.get(0) is the thread of the first answer.
         */
        final List<T> successes = new ArrayList<>();
        final List<String> errors = new ArrayList<>();
        final List<Thread> threads = new ArrayList<>();

        @Override
        protected void doOnSuccess(T data) {
            successes.add(data);
            threads.add(Thread.currentThread());
        }

        @Override
        protected void doOnError(String message) {
            errors.add(message);
            threads.add(Thread.currentThread());
        }

        /**
         * True once either hook has run; an override that replaces a hook must also add to
         * threads, or idleUntil never sees an answer.
         */
        boolean answered() {
            return !threads.isEmpty();
        }
    }

    @Before
    public void setUp() throws Exception {
        BuzContext.init(RuntimeEnvironment.getApplication());
        server = new MockWebServer();
        server.start();
        String url = server.url("/").toString();
        BuzPreferenceHelper.saveBaseUrl(url.substring(0, url.length() - 1));
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void codeZeroDeliversTypedDataOnMainThread() throws Exception {
        server.enqueue(new MockResponse().setBody(
                "{\"code\":0,\"message\":\"ok\",\"data\":{\"id\":\"u1\",\"realName\":\"张三\",\"token\":\"t-1\"}}"));
        // The empty body makes an anonymous subclass, so User stays recorded as the superclass's
        // type argument and can be read by reflection despite erasure.
        Recorder<User> callback = new Recorder<User>() {
        };
        new LoginModel().login("13800000000", "pwd", callback);

        // The response arrives on another thread; idleUntil runs the main looper until answered()
        // is true, so the hook posted there can run.
        idleUntil(callback::answered);
        assertEquals(1, callback.successes.size());
        assertTrue(callback.errors.isEmpty());
        User user = callback.successes.get(0);
        assertEquals("u1", user.getId());
        assertEquals("张三", user.getRealName());
        assertEquals("t-1", user.getToken());
        // Robolectric runs the test on the main thread, so sameness with the test thread shows the
        // hook ran on the main thread.
        assertSame(Thread.currentThread(), callback.threads.get(0));
    }

    @Test
    public void codeZeroWithoutDataGivesNull() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"message\":\"ok\"}"));
        Recorder<User> callback = new Recorder<User>() {
        };
        new LoginModel().login("13800000000", "pwd", callback);

        idleUntil(callback::answered);
        assertEquals(1, callback.successes.size());
        assertNull(callback.successes.get(0));
    }

    @Test
    public void voidDataIsIgnored() throws Exception {
        // With Void as the type argument, the string data becomes no value: the hook gets null and
        // no error is raised.
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"message\":\"ok\",\"data\":\"anything\"}"));
        Recorder<Void> callback = new Recorder<Void>() {
        };
        new LoginModel().login("13800000000", "pwd", callback);

        idleUntil(callback::answered);
        assertEquals(1, callback.successes.size());
        assertNull(callback.successes.get(0));
        assertTrue(callback.errors.isEmpty());
    }

    @Test
    public void nonZeroCodeGivesServerMessage() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":500,\"message\":\"密码错误\",\"data\":null}"));
        Recorder<User> callback = new Recorder<User>() {
        };
        new LoginModel().login("13800000000", "pwd", callback);

        idleUntil(callback::answered);
        assertTrue(callback.successes.isEmpty());
        assertEquals(1, callback.errors.size());
        assertEquals("密码错误", callback.errors.get(0));
        assertSame(Thread.currentThread(), callback.threads.get(0));
    }

    /**
     * LoginPresenter overrides onSuccess to catch code -2 before the dispatch to the hooks.
     */
    @Test
    public void overriddenOnSuccessSeesEnvelopeBeforeDispatch() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":-2,\"message\":\"请修改密码\"}"));
        final List<Integer> codes = new ArrayList<>();
        // This override does not call super, so neither hook runs; adding to threads is what lets
        // answered() turn true.
        Recorder<User> callback = new Recorder<User>() {
            @Override
            public void onSuccess(com.talmerex.buz.okgo.model.Response<com.talmerex.buz.bean.BaseResponse<User>> response) {
                codes.add(response.body().getCode());
                threads.add(Thread.currentThread());
            }
        };
        new LoginModel().login("13800000000", "pwd", callback);

        idleUntil(callback::answered);
        assertEquals(-2, (int) codes.get(0));
        // No error although the code is -2, so the override replaced the dispatch to doOnError.
        assertTrue(callback.errors.isEmpty());
    }

    @Test
    public void httpErrorGivesDoOnError() throws Exception {
        // An HTTP 500 whose body is not an envelope; only a non-empty message is required, not its
        // wording.
        server.enqueue(new MockResponse().setResponseCode(500).setBody("boom"));
        Recorder<User> callback = new Recorder<User>() {
        };
        new LoginModel().login("13800000000", "pwd", callback);

        idleUntil(callback::answered);
        assertTrue(callback.successes.isEmpty());
        assertEquals(1, callback.errors.size());
        assertFalse(callback.errors.get(0).isEmpty());
        assertSame(Thread.currentThread(), callback.threads.get(0));
    }

    @Test
    public void unparsableBodyGivesDoOnError() throws Exception {
        // HTTP 200 with HTML: the failed parse counts as an error, not as a success with null.
        server.enqueue(new MockResponse().setBody("<html>not json</html>"));
        Recorder<User> callback = new Recorder<User>() {
        };
        new LoginModel().login("13800000000", "pwd", callback);

        idleUntil(callback::answered);
        assertTrue(callback.successes.isEmpty());
        assertEquals(1, callback.errors.size());
    }

    @Test
    public void connectionFailureGivesDoOnError() throws Exception {
        // Shutting the server down before the request makes the connection fail, so nothing
        // reaches parsing.
        server.shutdown();
        Recorder<User> callback = new Recorder<User>() {
        };
        new LoginModel().login("13800000000", "pwd", callback);

        idleUntil(callback::answered);
        assertTrue(callback.successes.isEmpty());
        assertEquals(1, callback.errors.size());
        assertFalse(callback.errors.get(0).isEmpty());
        assertSame(Thread.currentThread(), callback.threads.get(0));
    }
}
