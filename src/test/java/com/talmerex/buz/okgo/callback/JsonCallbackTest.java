/*
 * Checks JsonCallback through MsgListModule and CourseModule against a local MockWebServer. Each
 * test queues one response and sends a request with an anonymous JsonCallback whose type argument
 * names the bean tree to build. It then runs the main looper until the override has recorded
 * something. The message page and course page cases check nested parsing, a code of 7 shows the
 * code does not choose between onSuccess and onError, and a 404 checks the failure path. As in the
 * AppCallback tests, setUp saves the server's address without its trailing slash as the base URL.
 */
package com.talmerex.buz.okgo.callback;

import com.talmerex.buz.BuzContext;
import com.talmerex.buz.bean.BaseResponse;
import com.talmerex.buz.bean.CourseItemBean;
import com.talmerex.buz.bean.CourseListResponse;
import com.talmerex.buz.bean.MsgBean;
import com.talmerex.buz.bean.PageListResponse;
import com.talmerex.buz.model.CourseModule;
import com.talmerex.buz.model.MsgListModule;
import com.talmerex.buz.okgo.model.Response;
import com.talmerex.buz.utils.BuzPreferenceHelper;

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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * JsonCallback parses the body into its type argument and hands it to onSuccess whatever the code;
 * a failed request reaches onError with no body.
 */
@RunWith(RobolectricTestRunner.class)
public class JsonCallbackTest {

    private MockWebServer server;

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
    public void pagedEnvelopeParsesIntoBeans() throws Exception {
        // Two records: the first, with messageStatus "02", reads as unread and has showTypeDes
        // true; the second, "01", reads as read and has no showTypeDes key.
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"message\":\"ok\",\"data\":{\"current\":2,\"total\":41,"
                + "\"records\":[{\"id\":\"m1\",\"tittle\":\"通知\",\"messageStatus\":\"02\",\"showTypeDes\":true},"
                + "{\"id\":\"m2\",\"tittle\":\"提醒\",\"messageStatus\":\"01\"}]}}"));
        final List<Response<BaseResponse<PageListResponse<MsgBean>>>> results = new ArrayList<>();
        final List<Thread> threads = new ArrayList<>();
        // The anonymous subclass keeps the nested type argument readable at runtime; the override
        // keeps the parsed response and the thread it ran on.
        new MsgListModule().listMsgPage(2, 40, null, new JsonCallback<BaseResponse<PageListResponse<MsgBean>>>() {
            @Override
            public void onSuccess(Response<BaseResponse<PageListResponse<MsgBean>>> response) {
                results.add(response);
                threads.add(Thread.currentThread());
            }
        });

        idleUntil(() -> !results.isEmpty());
        PageListResponse<MsgBean> page = results.get(0).body().getData();
        assertEquals(2, page.getCurrent());
        assertEquals(Integer.valueOf(41), page.getTotal());
        assertEquals(2, page.getRecords().size());
        MsgBean first = page.getRecords().get(0);
        assertEquals("通知", first.getTittle());
        assertFalse(first.isRead());
        assertTrue(first.isShowTypeDes());
        assertTrue(page.getRecords().get(1).isRead());
        assertSame(Thread.currentThread(), threads.get(0));
    }

    @Test
    public void coursePageRecordsAreCourseItems() throws Exception {
        // The record is used below as a CourseItemBean, so the records and the nested cover image
        // must be parsed into their bean classes.
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"data\":{\"current\":1,"
                + "\"records\":[{\"id\":\"c1\",\"name\":\"安全课\",\"coverImage\":{\"id\":\"f1\",\"url\":\"http://h/a.png\",\"fileType\":\"5802\"}}]}}"));
        final List<CourseListResponse> pages = new ArrayList<>();
        new CourseModule().getCourseList("01", "", 1, 40, new JsonCallback<BaseResponse<CourseListResponse>>() {
            @Override
            public void onSuccess(Response<BaseResponse<CourseListResponse>> response) {
                pages.add(response.body().getData());
            }
        });

        idleUntil(() -> !pages.isEmpty());
        CourseItemBean course = pages.get(0).getRecords().get(0);
        assertEquals("安全课", course.getName());
        assertEquals("http://h/a.png", course.getCoverImage().getUrl());
        assertEquals("5802", course.getCoverImage().getFileType());
    }

    @Test
    public void nonZeroCodeStillReachesOnSuccess() throws Exception {
        // Code 7 with a message and data still goes to onSuccess and leaves onError unused, unlike
        // AppCallback.
        server.enqueue(new MockResponse().setBody("{\"code\":7,\"message\":\"无权限\",\"data\":{\"x\":1}}"));
        // Raw BaseResponse: data has no declared type, so only its presence is checked.
        final List<BaseResponse> bodies = new ArrayList<>();
        final List<Response<BaseResponse>> errors = new ArrayList<>();
        new MsgListModule().readAllMsg(new JsonCallback<BaseResponse>() {
            @Override
            public void onSuccess(Response<BaseResponse> response) {
                bodies.add(response.body());
            }

            @Override
            public void onError(Response<BaseResponse> response) {
                errors.add(response);
            }
        });

        // Waits for either override, so a wrong dispatch fails the assertions below instead of
        // running out the wait.
        idleUntil(() -> !bodies.isEmpty() || !errors.isEmpty());
        assertTrue(errors.isEmpty());
        assertEquals(7, bodies.get(0).getCode());
        assertEquals("无权限", bodies.get(0).getMessage());
        assertNotNull(bodies.get(0).getData());
    }

    @Test
    public void httpErrorReachesOnErrorWithoutBody() throws Exception {
        // setStatus replaces the whole status line; its reason phrase is the message checked
        // below.
        server.enqueue(new MockResponse().setResponseCode(404).setStatus("HTTP/1.1 404 Not Found"));
        final List<Response<BaseResponse>> errors = new ArrayList<>();
        final List<Thread> threads = new ArrayList<>();
        final List<BaseResponse> bodies = new ArrayList<>();
        new MsgListModule().readAllMsg(new JsonCallback<BaseResponse>() {
            @Override
            public void onSuccess(Response<BaseResponse> response) {
                bodies.add(response.body());
            }

            @Override
            public void onError(Response<BaseResponse> response) {
                // super.onError runs first, so the default handling still happens alongside the
                // recording.
                super.onError(response);
                errors.add(response);
                threads.add(Thread.currentThread());
            }
        });

        idleUntil(() -> !errors.isEmpty() || !bodies.isEmpty());
        assertTrue(bodies.isEmpty());
        // A failed request carries no parsed body.
        assertNull(errors.get(0).body());
        assertEquals("Not Found", errors.get(0).message());
        // The error, like a success, reaches the main thread.
        assertSame(Thread.currentThread(), threads.get(0));
    }
}
