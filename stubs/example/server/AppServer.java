// Stand-in for the app's web servers (api.example, app.example, social.example, media.example ...): one small HTTP
// server on 127.0.0.1. The app reaches it unchanged through the JVM's http.proxyHost / http.proxyPort, which start()
// sets, so it sees the full URL of each request. Each endpoint answers in the JSON shape its caller parses, computed
// from the request, from data.json beside this class and from what was posted to it; unknown endpoints answer 404.
package example.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

public final class AppServer implements HttpHandler {

    /** One endpoint: gives the body to send (a String, a JSON value or bytes), or null for 404. */
    interface Endpoint {
        Object answer(Request request) throws Exception;
    }

    /** What the app asked for. */
    static final class Request {
        String method;
        String host;
        String path;
        final Map<String, String> params = new HashMap<String, String>();
        byte[] body;

        String param(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }
    }

    private static AppServer running;

    private final HttpServer server;
    private final JSONObject data;
    private final Map<String, Endpoint> endpoints = new HashMap<String, Endpoint>();

    private AppServer() throws IOException {
        data = JSON.parseObject(read(AppServer.class.getResourceAsStream("data.json")));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this);
        Endpoints.register(this);
        SubjectEndpoints.register(this);
        SceneEndpoints.register(this);
        CentreEndpoints.register(this);
        ShowEndpoints.register(this);
        GameEndpoints.register(this);
        server.start();
        HttpsTunnel.start(server.getAddress().getPort());
    }

    /** Starts the server once for this JVM and points the app's HTTP traffic at it. */
    public static synchronized AppServer start() {
        if (running == null) {
            try {
                running = new AppServer();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(running.server.getAddress().getPort()));
        System.setProperty("http.nonProxyHosts", "");
        HttpsTunnel.point();
        return running;
    }

    /** The server's data: what it answers from, changed by posts (and by a test's own calls). */
    public JSONObject data() {
        return data;
    }

    void on(String hostAndPath, Endpoint endpoint) {
        endpoints.put(hostAndPath.toLowerCase(Locale.ROOT), endpoint);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        byte[] out;
        try {
            Request request = parse(exchange);
            Endpoint endpoint = endpoints.get((request.host + request.path).toLowerCase(Locale.ROOT));
            if (endpoint == null && request.path.matches("(?i).*\\.(jpg|jpeg|png|gif)$")) {
                endpoint = endpoints.get("*.picture");
            }
            Object answer;
            synchronized (this) {
                answer = endpoint == null ? null : endpoint.answer(request);
            }
            if (answer == null) {
                status = 404;
                out = ("no endpoint " + request.host + request.path).getBytes(StandardCharsets.UTF_8);
            } else if (answer instanceof byte[]) {
                out = (byte[]) answer;
            } else {
                out = (answer instanceof String ? (String) answer : JSON.toJSONString(answer))
                        .getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            status = 500;
            out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(status, out.length);
        OutputStream os = exchange.getResponseBody();
        os.write(out);
        os.close();
    }

    private static Request parse(HttpExchange exchange) throws IOException {
        Request r = new Request();
        URI uri = exchange.getRequestURI();
        r.method = exchange.getRequestMethod();
        r.host = uri.getHost() != null ? uri.getHost() : exchange.getRequestHeaders().getFirst("Host");
        r.path = uri.getRawPath();
        r.body = readBytes(exchange.getRequestBody());
        addParams(r.params, uri.getRawQuery());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            addParams(r.params, new String(r.body, StandardCharsets.UTF_8));
        }
        return r;
    }

    private static void addParams(Map<String, String> params, String query) {
        if (query == null || query.length() == 0) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(decode(key), decode(value));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    /** The app sends accounts and passwords Base64-encoded. */
    static String base64(String s) {
        try {
            return new String(Base64.getDecoder().decode(s.trim()), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    /** A password change sends the account and passwords 3DES-encrypted (the app's common/pass/ThreeDEShelp). */
    static String des3(String s) throws Exception {
        Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("desede").generateSecret(
                new DESedeKeySpec("iflytekhipandaxiongbao3d".getBytes(StandardCharsets.UTF_8))),
                new IvParameterSpec("01234567".getBytes(StandardCharsets.UTF_8)));
        return new String(cipher.doFinal(Base64.getDecoder().decode(s.trim())), StandardCharsets.UTF_8);
    }

    /** The number a parameter or data field holds, or otherwise when it holds none. */
    static int number(String s, int otherwise) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    static JSONArray array(JSONObject o, String key) {
        JSONArray a = o.getJSONArray(key);
        if (a == null) {
            a = new JSONArray();
            o.put(key, a);
        }
        return a;
    }

    /** One page of a list: page counts from 0, rows per page (all when no rows is given). */
    static JSONArray page(List<?> list, Request r) {
        int rows = number(r.param("rows"), list.size());
        int from = number(r.param("page"), 0) * rows;
        JSONArray out = new JSONArray();
        for (int i = from; i < Math.min(list.size(), from + rows); i++) {
            out.add(list.get(i));
        }
        return out;
    }

    static JSONObject object(JSONObject o, String key) {
        JSONObject section = o.getJSONObject(key);
        if (section == null) {
            section = new JSONObject();
            o.put(key, section);
        }
        return section;
    }

    private static String read(InputStream in) throws IOException {
        return new String(readBytes(in), StandardCharsets.UTF_8);
    }

    private static byte[] readBytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
