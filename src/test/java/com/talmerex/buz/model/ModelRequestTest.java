/*
 * Each test points the stored base URL at a local MockWebServer, stores a Token, and calls one
 * model method with a default AppCallback. It then inspects the single request the server
 * received. The enqueued JSON reply is there only so the call can complete; the response itself is
 * never checked.
 */
package com.talmerex.buz.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talmerex.buz.BuzContext;
import com.talmerex.buz.okgo.callback.AppCallback;
import com.talmerex.buz.utils.BuzPreferenceHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * What the models put on the wire through HttpUtil and OkGo: base URL + path, the Token header,
 * JSON bodies, GET query strings, form bodies and multipart uploads.
 */
@RunWith(RobolectricTestRunner.class)
public class ModelRequestTest {

    /**
     * Holds the file for the upload test and is removed after each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        BuzContext.init(RuntimeEnvironment.getApplication());
        server = new MockWebServer();
        server.start();
        // One canned success reply per test, since each test makes exactly one call.
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"message\":\"ok\",\"data\":null}"));
        String url = server.url("/").toString();
        BuzPreferenceHelper.saveBaseUrl(url.substring(0, url.length() - 1));
        BuzPreferenceHelper.saveHeaders("token-abc");
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Waits up to 10 s because the call runs on OkHttp's own threads. A null result fails here
     * with a message instead of a NullPointerException later.
     */
    private RecordedRequest taken() throws InterruptedException {
        RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
        assertNotNull("no request reached the server", request);
        return request;
    }

    @Test
    public void loginPostsJsonWithToken() throws Exception {
        new LoginModel().login("13800000000", "enc-pwd", new AppCallback<>());

        RecordedRequest request = taken();
        assertEquals("POST", request.getMethod());
        assertEquals("/api/sys/user/login", request.getPath());
        assertEquals("token-abc", request.getHeader("Token"));
        assertTrue(request.getHeader("Content-Type").startsWith("application/json"));
        // Besides the two arguments, the JSON body carries isApp true and imageCode "1", which the
        // model adds itself.
        JSONObject body = JSON.parseObject(request.getBody().readUtf8());
        assertEquals("13800000000", body.getString("mobile"));
        assertEquals("enc-pwd", body.getString("password"));
        assertEquals(Boolean.TRUE, body.getBoolean("isApp"));
        assertEquals("1", body.getString("imageCode"));
    }

    @Test
    public void getParamsGoToQueryString() throws Exception {
        // The call takes no arguments, so codeType, isAll and isTree are fixed values the model
        // sets.
        new FeedbackModel().listQuestionType(new AppCallback<>());

        RecordedRequest request = taken();
        assertEquals("GET", request.getMethod());
        // encodedPath leaves out the query string, unlike getPath, which includes it.
        assertEquals("/api/sys/sysCode/getCodeByType", request.getRequestUrl().encodedPath());
        assertEquals("ProblemType", request.getRequestUrl().queryParameter("codeType"));
        assertEquals("1", request.getRequestUrl().queryParameter("isAll"));
        assertEquals("0", request.getRequestUrl().queryParameter("isTree"));
        assertEquals("token-abc", request.getHeader("Token"));
        // For GET, the parameters go only into the query and the body stays empty.
        assertEquals(0, request.getBodySize());
    }

    @Test
    public void deleteParamsGoToFormBody() throws Exception {
        // For DELETE, the id travels as a urlencoded form body rather than in the query.
        new ExamNetModule().deleteExamAns("ans-9", new AppCallback<>());

        RecordedRequest request = taken();
        assertEquals("DELETE", request.getMethod());
        assertEquals("/api/examination/ans/paper-ans/deleteById", request.getPath());
        assertTrue(request.getHeader("Content-Type").startsWith("application/x-www-form-urlencoded"));
        assertEquals("id=ans-9", request.getBody().readUtf8());
    }

    @Test
    public void uploadSendsFileAsMultipartPart() throws Exception {
        // A small file with known ASCII content, so it can be found in the raw multipart body.
        File image = tmp.newFile("pic.jpg");
        try (FileOutputStream out = new FileOutputStream(image)) {
            out.write("JPEGDATA".getBytes("UTF-8"));
        }
        new FeedbackModel().uploadFeedbackPic(image, new AppCallback<>());

        RecordedRequest request = taken();
        assertEquals("POST", request.getMethod());
        assertEquals("/api/problemFeedback/uploadProblemFeedback", request.getPath());
        assertTrue(request.getHeader("Content-Type").startsWith("multipart/form-data"));
        String body = request.getBody().readUtf8();
        // The part is named "file" and keeps the local file name.
        assertTrue(body, body.contains("name=\"file\"; filename=\"pic.jpg\""));
        assertTrue(body, body.contains("JPEGDATA"));
        // The query string is absent: the upload sends everything in the body.
        assertNull(request.getRequestUrl().query());
    }
}
