// Stand-in for the app's server: HTTPS on portal.example:8889, reads form / query / multipart fields and answers
// the {status_code, message, results} envelope. Start in-process with start()/stop(), or from the command line (Main).
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import javax.crypto.Cipher;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class StubServer {
    public static final int PORT = 8889;
    public static final String HOST = "https://portal.example:" + PORT + "/";
    private static volatile String maintenance;
    private static volatile boolean paymentPaid;

    private final File dir;
    private HttpsServer server;
    private java.util.concurrent.ExecutorService pool;
    private PrivateKey rsaKey;
    private Routes routes;

    public StubServer() { this(findDir()); }

    public StubServer(File dir) { this.dir = dir; }

    /** The folder holding seed.json, the key store and the private key (property stub.server.dir, else stubs/server). */
    public static File findDir() {
        String p = System.getProperty("stub.server.dir");
        if (p != null) return new File(p);
        File d = new File(System.getProperty("user.dir")).getAbsoluteFile();
        for (; d != null; d = d.getParentFile()) {
            File f = new File(d, "stubs/server/seed.json");
            if (f.isFile()) return f.getParentFile();
        }
        return new File("stubs/server");
    }

    /** Tests: answer every call as "server in maintenance" with this message; null switches it off. */
    public static void setMaintenance(String message) { maintenance = message; }

    /** Tests: every session given out so far expires (calls answer 401 until the app refreshes its token). */
    public static void expireSessions() {
        State st = Routes.current;
        if (st != null) synchronized (st) { st.expired.addAll(st.tokens.keySet()); }
    }

    /** Tests: whether the payment-gateway stand-in reports the pending payment as paid, and the HPB page its form as completed (default: neither). */
    public static void setPaymentPaid(boolean paid) { paymentPaid = paid; }

    public static boolean isPaymentPaid() { return paymentPaid; }

    public Routes routes() { return routes; }

    /** Tests: the server's state (accounts and their lists). */
    public State state() { return routes.st; }

    /** Tests: the server sends the account a notification, as its own events do. */
    public void notifyAccount(int accountId, String title, String message) { routes.notify(routes.st.accounts.get(accountId), title, message); }

    public synchronized StubServer start() throws Exception {
        if (server != null) return this;
        rsaKey = KeyFactory.getInstance("RSA").generatePrivate(
                new PKCS8EncodedKeySpec(Files.readAllBytes(new File(dir, "rsa_private.der").toPath())));
        routes = new Routes(State.load(new File(dir, "seed.json")), this);
        KeyStore ks = KeyStore.getInstance("PKCS12");
        char[] pw = "changeit".toCharArray();
        try (InputStream in = Files.newInputStream(new File(dir, "server.p12").toPath())) { ks.load(in, pw); }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pw);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", PORT), 50);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        pool = Executors.newFixedThreadPool(8, r -> { Thread t = new Thread(r, "stub-server"); t.setDaemon(true); return t; });
        server.setExecutor(pool);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public synchronized void stop() {
        if (server != null) { server.stop(0); server = null; }
        if (pool != null) { pool.shutdownNow(); pool = null; }
    }

    /** RSA/ECB/PKCS1Padding + Base64 as the app sends passwords and PINs; plain text is handed back as it came. */
    public String rsaDecrypt(String v) {
        if (v == null || v.isEmpty()) return v;
        try {
            Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            c.init(Cipher.DECRYPT_MODE, rsaKey);
            return new String(c.doFinal(Base64.getMimeDecoder().decode(v.trim())), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return v;
        }
    }

    /** One request as the handlers see it. */
    public static class Req {
        public String method, path, token;
        public final Map<String, String> f = new LinkedHashMap<>();
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        public Map<String, List<String>> headers;

        public String s(String k) { return f.get(k); }
        public String s(String k, String def) { String v = f.get(k); return v == null || v.isEmpty() ? def : v; }
        public int i(String k, int def) {
            try { return Integer.parseInt(f.get(k).trim()); } catch (Exception e) { return def; }
        }
        public boolean has(String k) { return f.containsKey(k); }
    }

    /** Thrown by handlers: answered as this envelope with this HTTP status. */
    public static class Answer extends RuntimeException {
        final int http;
        final Object body;
        public Answer(int http, Object body) { super(null, null, false, false); this.http = http; this.body = body; }
    }

    private void handle(HttpExchange ex) throws IOException {
        int http = 200;
        Object body;
        try {
            Req r = read(ex);
            if (maintenance != null) throw new Answer(503, Routes.env(503, maintenance, null));
            synchronized (routes) { body = routes.dispatch(r); } // one request at a time: the state is plain maps and lists
            if (body instanceof Map) {
                Object code = ((Map<?, ?>) body).get("status_code");
                if (Integer.valueOf(400).equals(code) || Integer.valueOf(404).equals(code)) http = (Integer) code;
            }
        } catch (Answer a) {
            http = a.http;
            body = a.body;
        } catch (Exception e) {
            http = 500;
            body = Routes.env(500, "Server error: " + e, null);
            e.printStackTrace();
        }
        byte[] out;
        String type = "application/json; charset=utf-8";
        if (body instanceof java.net.URI) { ex.getResponseHeaders().set("Location", body.toString()); http = 302; out = new byte[0]; }
        else if (body instanceof byte[]) { out = (byte[]) body; type = "application/octet-stream"; }
        else if (body instanceof String) { out = ((String) body).getBytes(StandardCharsets.UTF_8); type = "text/html; charset=utf-8"; }
        else out = Json.write(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(http, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(out); }
    }

    private Req read(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod().toUpperCase();
        r.path = ex.getRequestURI().getRawPath();
        r.headers = ex.getRequestHeaders();
        parseForm(ex.getRequestURI().getRawQuery(), r.f);
        byte[] data;
        try (InputStream in = ex.getRequestBody()) { data = in.readAllBytes(); }
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        if (ct != null && ct.toLowerCase().startsWith("multipart/form-data")) {
            parseMultipart(data, ct, r);
        } else if (data.length > 0) {
            String text = new String(data, StandardCharsets.UTF_8);
            Object json = (ct != null && ct.contains("json")) ? Json.tryParse(text) : null;
            if (json instanceof Map) {
                for (Map.Entry<?, ?> e : ((Map<?, ?>) json).entrySet())
                    r.f.put(String.valueOf(e.getKey()), e.getValue() instanceof String ? (String) e.getValue() : Json.write(e.getValue()));
            } else parseForm(text, r.f);
        }
        // The app sends "Authorization: Bearer <token>" (and X-Account-Id, not needed: the token names the account).
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth != null && !auth.trim().isEmpty()) r.token = auth.replaceFirst("(?i)^Bearer\\s+", "").trim();
        return r;
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static void parseMultipart(byte[] data, String ct, Req r) {
        String boundary = null;
        for (String p : ct.split(";")) {
            p = p.trim();
            if (p.startsWith("boundary=")) boundary = p.substring(9).replace("\"", "");
        }
        if (boundary == null) return;
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(data, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < data.length && data[start] == '-' && data[start + 1] == '-') break;
            start += 2; // CRLF
            int next = indexOf(data, delim, start);
            if (next < 0) break;
            int headEnd = indexOf(data, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) break;
            String head = new String(data, start, headEnd - start, StandardCharsets.UTF_8);
            int bodyStart = headEnd + 4, bodyEnd = next - 2;
            String name = attr(head, "name"), filename = attr(head, "filename");
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            b.write(data, bodyStart, Math.max(0, bodyEnd - bodyStart));
            if (name != null) {
                if (filename != null || head.toLowerCase().contains("application/octet-stream") || head.toLowerCase().contains("image/"))
                    r.files.put(name, b.toByteArray());
                else r.f.put(name, new String(b.toByteArray(), StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }
}
