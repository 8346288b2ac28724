/*
 * Stands in for the app's backend (stubs/server): the JDK HTTP server on 127.0.0.1. The first start
 * loads the state from seed.json and a restart after stop keeps it; /api/... calls go to Api,
 * /files/<id>/<name> serves the seeded and uploaded files (a Token header, when sent, must be a
 * known one).
 *
 * Command line: java -cp <classes>:<fastjson jar> stub.server.StubServer [port]   (default 18080)
 * In-process:   StubServer s = new StubServer(); s.start(18080); ... s.stop();
 */
package stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StubServer {

    /** The manifest's SERVER_PORT. */
    public static final int DEFAULT_PORT = 18080;

    private HttpServer http;
    private ExecutorService pool;
    private Db db;
    private Api api;

    public synchronized void start(int port) throws IOException {
        if (http != null) {
            throw new IllegalStateException("already started");
        }
        if (db == null) {
            db = new Db(Db.locateHome());
            api = new Api(db);
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        pool = Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.start();
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            pool.shutdownNow();
            http = null;
        }
    }

    /** The state of the running server (tests check what it now holds). */
    public Db db() {
        return db;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        new StubServer().start(port);
        System.out.println("Backend stand-in listening on http://127.0.0.1:" + port);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            Req r = new Req(ex);
            if (r.path.startsWith("/files/")) {
                serveFile(ex, r);
                return;
            }
            Object out = api.call(r);
            if (out == null) {
                send(ex, 404, Api.envelope(404, "接口不存在：" + r.path, null));
            } else {
                send(ex, 200, out instanceof Api.Raw ? ((Api.Raw) out).body : out);
            }
        } catch (ApiError e) {
            send(ex, 200, Api.envelope(e.code, e.getMessage(), null));
        } catch (Throwable t) {
            t.printStackTrace();
            send(ex, 500, Api.envelope(500, "服务器内部错误：" + t, null));
        } finally {
            ex.close();
        }
    }

    private void serveFile(HttpExchange ex, Req r) throws IOException {
        String[] parts = r.path.split("/");
        JSONObject row;
        synchronized (db) {
            if (r.token != null && !r.token.isEmpty() && db.userByToken(r.token) == null) {
                send(ex, 401, Api.envelope(401, "登录已失效，请重新登录", null));
                return;
            }
            row = parts.length > 2 ? db.byId("files", parts[2]) : null;
        }
        File f = row == null ? null : db.fileOf(row);
        if (f == null || !f.isFile()) {
            send(ex, 404, Api.envelope(404, "文件不存在", null));
            return;
        }
        String name = f.getName().toLowerCase();
        String type = name.endsWith(".pdf") ? "application/pdf" : name.endsWith(".png") ? "image/png"
                : name.endsWith(".jpg") || name.endsWith(".jpeg") ? "image/jpeg" : name.endsWith(".html") ? "text/html; charset=utf-8"
                : name.endsWith(".mp4") ? "video/mp4" : "application/octet-stream";
        byte[] bytes = Files.readAllBytes(f.toPath());
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(r.method);
        ex.sendResponseHeaders(200, head ? -1 : bytes.length);
        if (!head) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(bytes);
            }
        }
    }

    private static void send(HttpExchange ex, int status, Object body) throws IOException {
        byte[] bytes = JSON.toJSONString(body, SerializerFeature.WriteMapNullValue,
                SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }
}
