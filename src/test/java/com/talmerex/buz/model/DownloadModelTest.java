/*
 * Each test starts a MockWebServer, stores a Token value, and starts a download through the
 * DownloadModel singleton with a listener that logs events. The test thread pumps the main looper
 * through idleUntil until the listener sees finish or error. It then checks the request the server
 * got, the order and thread of the callbacks, the written file and the tasks held by OkDownload.
 */
package com.talmerex.buz.model;

import com.talmerex.buz.BuzContext;
import com.talmerex.buz.okgo.model.Progress;
import com.talmerex.buz.okserver.OkDownload;
import com.talmerex.buz.okserver.download.DownloadListener;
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
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import static com.talmerex.buz.MainLooperWaiter.idleUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * DownloadModel (as DownloadDialog uses it) writes the file into the folder it is given under the
 * given name, sends the Token header and reports start, progress and finish on the main thread.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadModelTest {

    /**
     * A fresh folder per test for downloaded files, deleted afterwards.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private MockWebServer server;

    /**
     * Logs each callback's name, the thread it ran on and its Progress, plus every progress
     * fraction and the finished file. The tag goes to DownloadListener's constructor.
     */
    private static class Recorder extends DownloadListener {
        final List<String> events = new ArrayList<>();
        final List<Float> fractions = new ArrayList<>();
        final List<Thread> threads = new ArrayList<>();
        File file;
        Progress last;

        Recorder(Object tag) {
            super(tag);
        }

        private void record(String event, Progress progress) {
            events.add(event);
            threads.add(Thread.currentThread());
            last = progress;
        }

        @Override
        public void onStart(Progress progress) {
            record("start", progress);
        }

        @Override
        public void onProgress(Progress progress) {
            record("progress", progress);
            fractions.add(progress.fraction);
        }

        @Override
        public void onError(Progress progress) {
            record("error", progress);
        }

        @Override
        public void onFinish(File file, Progress progress) {
            record("finish", progress);
            this.file = file;
        }

        @Override
        public void onRemove(Progress progress) {
            record("remove", progress);
        }

        /**
         * Stop condition for idleUntil: true once either end event has arrived.
         */
        boolean ended() {
            return events.contains("finish") || events.contains("error");
        }
    }

    @Before
    public void setUp() throws Exception {
        BuzContext.init(RuntimeEnvironment.getApplication());
        // This value must come back as the Token header of the download request.
        BuzPreferenceHelper.saveHeaders("token-dl");
        server = new MockWebServer();
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * An item with no extra parameter; the folder and name alone decide where the file is written.
     */
    private DownloadModel.IDownloadItem item(final String url, final String folder, final String name) {
        return new DownloadModel.IDownloadItem() {
            @Override
            public String getFileUrl() {
                return url;
            }

            @Override
            public String getDownloadPath() {
                return folder;
            }

            @Override
            public String getFileName() {
                return name;
            }

            @Override
            public Long extraParam() {
                return null;
            }
        };
    }

    @Test
    public void downloadWritesFileAndReportsProgress() throws Exception {
        // 200 KiB filled with the low byte of i * 31, so a truncated or shifted file fails the
        // byte comparison.
        byte[] content = new byte[200 * 1024];
        for (int i = 0; i < content.length; i++) {
            content[i] = (byte) (i * 31);
        }
        // Sends the body as four 50 KiB chunks with a 400 ms pause per chunk, so the download
        // takes over a second.
        server.enqueue(new MockResponse().setBody(new Buffer().write(content))
                .throttleBody(50 * 1024, 400, TimeUnit.MILLISECONDS));
        String url = server.url("/files/course.pdf").toString();
        // The folder does not exist yet, has a non-ASCII segment and ends with a separator; the
        // file is still expected inside it.
        String folder = new File(tmp.getRoot(), "c1/课程").getAbsolutePath() + File.separator;
        // The URL is used as the tag, which is later how the task is found and removed.
        Recorder listener = new Recorder(url);

        DownloadModel.getInstance().downLoad(item(url, folder, "file-id-1"), listener);
        idleUntil(listener::ended);

        // The request has already been served at this point, so a one-second wait is enough.
        RecordedRequest request = server.takeRequest(1, TimeUnit.SECONDS);
        assertEquals("/files/course.pdf", request.getPath());
        assertEquals("token-dl", request.getHeader("Token"));

        assertEquals("start", listener.events.get(0));
        assertEquals("finish", listener.events.get(listener.events.size() - 1));
        // throttled: progress is reported while the body is still arriving, then 1 at the end
        assertTrue(listener.fractions.toString(), listener.fractions.size() >= 2);
        assertTrue(listener.fractions.toString(), listener.fractions.get(0) > 0f && listener.fractions.get(0) < 1f);
        assertEquals(1f, listener.fractions.get(listener.fractions.size() - 1), 0f);
        File expected = new File(folder, "file-id-1");
        // The file is named by getFileName ("file-id-1"), not by the URL's last segment
        // "course.pdf".
        assertEquals(expected.getAbsolutePath(), listener.file.getAbsolutePath());
        assertArrayEquals(content, Files.readAllBytes(expected.toPath()));
        assertEquals(url, listener.last.tag);
        // Every callback ran on the test thread, which is the thread idleUntil pumps as the main
        // looper.
        for (Thread thread : listener.threads) {
            assertSame(Thread.currentThread(), thread);
        }

        // DownloadDialog removes the finished task by its tag and keeps the file.
        assertNotNull(OkDownload.getInstance().getTask(url));
        // Removing by tag drops the task from OkDownload but leaves the downloaded file on disk.
        DownloadModel.getInstance().remove(listener.last.tag);
        assertNull(OkDownload.getInstance().getTask(url));
        assertTrue(expected.exists());
    }

    @Test
    public void failedDownloadReportsErrorWithException() throws Exception {
        // A 404 with an empty body, so the download must fail.
        server.enqueue(new MockResponse().setResponseCode(404));
        String url = server.url("/files/missing.pdf").toString();
        // Unlike the first test, this folder path has no trailing separator.
        String folder = tmp.newFolder("m").getAbsolutePath();
        Recorder listener = new Recorder(url);

        DownloadModel.getInstance().downLoad(item(url, folder, "missing"), listener);
        idleUntil(listener::ended);

        // Exactly start and then error: a failed response gives no progress and no finish.
        assertEquals(Arrays.asList("start", "error"), listener.events);
        assertNotNull(listener.last.exception);
        assertNotNull(listener.last.exception.getLocalizedMessage());
        // The failed download leaves no file under the requested name.
        assertFalse(new File(folder, "missing").exists());
        // Removes the failed task so it does not stay in the shared OkDownload singleton for later
        // tests.
        DownloadModel.getInstance().remove(url, true);
    }
}
