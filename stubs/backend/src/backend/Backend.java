// Stand-in for the app's own server, which can't be had: a small HTTP server that serves the
// addresses of Connector from an in-memory store, loaded from the files in stubs/backend/seed/ and changed
// by what the app posts. Run it alone with `java backend.Backend`, or start it from a test.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class Backend {
    /** What an address answers: a JSONObject (sent as JSON), a String (sent as HTML) or null (404). */
    public interface Route {
        Object answer(Request request);
    }

    static final File HOME = new File(System.getProperty("backend.home", "stubs/backend"));
    private static Backend running;

    private final Map<String, Route> routes = new HashMap<>();
    private final HttpServer server;
    /** The store: the seed data, changed by what the app posts. */
    public JSONObject data;
    /** Files the app uploaded, by path ("uploads/..."), served like the files in uploads/; emptied by reset. */
    public final Map<String, byte[]> uploaded = new HashMap<>();

    private Backend(int port) throws IOException {
        reset();
        Core.register(this);
        Packages.register(this);
        Headlines.register(this);
        Markets.register(this);
        Jobs.register(this);
        Publish.register(this);
        Profile.register(this);
        Contacts.register(this);
        Consulting.register(this);
        Mine.register(this);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.start();
    }

    /** Starts the server on the port of the "petroleumbridge.server" setting, once per JVM. */
    public static synchronized Backend start() throws IOException {
        if (running == null) {
            URI base = URI.create(System.getProperty("petroleumbridge.server", "http://127.0.0.1:8086/"));
            try {
                running = new Backend(base.getPort());
            } catch (BindException e) {
                throw new IOException("port " + base.getPort() + " is taken: is a backend already running?", e);
            }
        }
        return running;
    }

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("backend stand-in on " + System.getProperty("petroleumbridge.server", "http://127.0.0.1:8086/"));
    }

    /** Puts the store back to the seed data: the fields of every file in stubs/backend/seed/. */
    public synchronized void reset() throws IOException {
        data = new JSONObject();
        uploaded.clear();
        File[] seeds = new File(HOME, "seed").listFiles((dir, name) -> name.endsWith(".json"));
        for (File seed : seeds) {
            data.putAll(JSON.parseObject(new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8)));
        }
    }

    /** Serves path (no leading "/") with route. */
    public void add(String path, Route route) {
        routes.put(path, route);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        byte[] body;
        String type;
        int status = 200;
        if (path.startsWith("uploads/")) {
            File file = new File(HOME, path);
            byte[] kept = uploaded.get(path);
            body = kept != null ? kept : file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
            status = kept != null || file.isFile() ? 200 : 404;
            type = "image/png";
        } else {
            Route route = routes.get(path);
            if (route == null && path.indexOf('/') > 0) {
                // Addresses that end in an id are served by the route of their folder.
                route = routes.get(path.substring(0, path.lastIndexOf('/') + 1));
            }
            Object answer;
            if (route == null) {
                answer = null;
            } else {
                synchronized (this) {
                    answer = route.answer(new Request(exchange));
                }
            }
            if (answer == null) {
                status = 404;
                answer = "<html><body>not found</body></html>";
            }
            type = answer instanceof String ? "text/html; charset=utf-8" : "application/json; charset=utf-8";
            body = (answer instanceof String ? (String) answer : JSON.toJSONString(answer)).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The fields of a request: its query, and its urlencoded or multipart body. */
    public static class Request {
        public final String path;
        public final Map<String, String> params = new HashMap<>();
        /** Uploaded files by field name. */
        public final Map<String, byte[]> files = new HashMap<>();

        Request(HttpExchange exchange) throws IOException {
            URI uri = exchange.getRequestURI();
            path = uri.getPath().substring(1);
            parseForm(uri.getRawQuery());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            byte[] body = readAll(exchange.getRequestBody());
            if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9));
            } else {
                parseForm(new String(body, StandardCharsets.UTF_8));
            }
        }

        /** The last part of the path, the id of addresses that end in one. */
        public String lastSegment() {
            return path.substring(path.lastIndexOf('/') + 1);
        }

        public String get(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }

        public int getInt(String name, int otherwise) {
            try {
                return Integer.parseInt(get(name).trim());
            } catch (NumberFormatException e) {
                return otherwise;
            }
        }

        private void parseForm(String form) throws IOException {
            if (form == null || form.isEmpty()) {
                return;
            }
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                // Repeated fields (name[]=a&name[]=b) are kept joined by commas.
                params.merge(name, value, (a, b) -> a + "," + b);
            }
        }

        private void parseMultipart(byte[] body, String boundary) {
            String text = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : text.split("--" + boundary)) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) {
                    continue;
                }
                String head = part.substring(0, split);
                String content = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
                int nameAt = head.indexOf("name=\"");
                if (nameAt < 0) {
                    continue;
                }
                String name = head.substring(nameAt + 6, head.indexOf('"', nameAt + 6));
                byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
                if (head.contains("filename=\"")) {
                    files.put(name, bytes);
                } else {
                    params.merge(name, new String(bytes, StandardCharsets.UTF_8), (a, b) -> a + "," + b);
                }
            }
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    /** The answer every address gives on success: msg 1 with the given fields. */
    public static JSONObject ok() {
        JSONObject answer = new JSONObject();
        answer.put("msg", 1);
        return answer;
    }

    /** msg 0 with info. */
    public static JSONObject fail(String info) {
        JSONObject answer = new JSONObject();
        answer.put("msg", 0);
        answer.put("info", info);
        return answer;
    }

    /** A plain HTML page. */
    public static String page(String title, String body) {
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h2>" + title
                + "</h2><div>" + body + "</div></body></html>";
    }
}
