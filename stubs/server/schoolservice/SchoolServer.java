// Stand-in for the school's web service (for development and tests): the HTTP/HTTPS listener, request parsing and start-up.
package schoolservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * The school's web service as the staff app sees it: http on 127.0.0.1:80 and https on 127.0.0.1:443 (address and
 * ports from the system properties schoolservice.address, schoolservice.httpPort / schoolservice.httpsPort), every host name served alike, answers computed
 * by {@link SchoolData} from the data file (schoolservice.data) and from what was posted. Every answer carries the
 * header "Server: SchoolService-Stub"; the log (stdout and schoolservice.log) gets a line per request and per OTP.
 */
public final class SchoolServer {
    static final String SERVER_HEADER = "SchoolService-Stub";
    private static final String ADDRESS = System.getProperty("schoolservice.address", "127.0.0.1");
    private static final String OTP_PROPERTY = "schoolservice.otp.";
    private static final ExecutorService WORKERS = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "school-service");
        t.setDaemon(true);
        return t;
    });
    private static boolean started;
    private static SchoolData data;
    private static PrintStream logFile;
    private static final List<String> listening = new ArrayList<>();
    private static final Object LOG_LOCK = new Object();

    private SchoolServer() {}

    /** One request as the endpoints see it: lower-cased parameter names (query, form body, multipart text parts) and every multipart part. */
    static final class Request {
        final String method, path, base;
        final Map<String, String> params = new LinkedHashMap<>();
        final List<Part> parts = new ArrayList<>();
        Request(String method, String path, String base) { this.method = method; this.path = path; this.base = base; }
        String p(String key) { String v = params.get(key.toLowerCase()); return v == null ? "" : v; }
    }

    record Part(String name, String filename, String contentType, byte[] bytes) {}

    record Answer(int status, String type, byte[] body) {
        static Answer json(String s) { return new Answer(200, "application/json; charset=utf-8", s.getBytes(StandardCharsets.UTF_8)); }
        static Answer text(String s) { return new Answer(200, "text/plain; charset=utf-8", s.getBytes(StandardCharsets.UTF_8)); }
        static Answer html(int status, String s) { return new Answer(status, "text/html; charset=utf-8", s.getBytes(StandardCharsets.UTF_8)); }
        static Answer notFound(String what) { return new Answer(404, "text/plain; charset=utf-8", ("404 Not Found: " + what).getBytes(StandardCharsets.UTF_8)); }
    }

    /**
     * Starts the service in this JVM (daemon threads) unless it is already started here. When a port is taken by
     * another instance of the service (it answers with our Server header) that one is used and nothing is started.
     */
    public static synchronized void start() {
        if (started) return;
        try {
            openLog();
            data = SchoolData.load(Path.of(System.getProperty("schoolservice.data", "stubs/server/school-data.txt")));
            int httpPort = Integer.getInteger("schoolservice.httpPort", 80);
            int httpsPort = Integer.getInteger("schoolservice.httpsPort", 443);
            Exception[] failure = new Exception[1];
            // Servers started from a daemon thread get daemon dispatcher threads, so they never keep the JVM alive.
            Thread starter = new Thread(() -> {
                try {
                    bind(httpPort, false);
                    bind(httpsPort, true);
                } catch (Exception e) {
                    failure[0] = e;
                }
            }, "school-service-start");
            starter.setDaemon(true);
            starter.start();
            starter.join();
            if (failure[0] != null) throw failure[0];
            started = true;
        } catch (Exception e) {
            throw new IllegalStateException("school service did not start: " + e.getMessage(), e);
        }
    }

    /** Starts the service and keeps running. */
    public static void main(String[] args) throws InterruptedException {
        start();
        if (listening.isEmpty()) {
            System.out.println("school service already running on this machine; nothing started");
            return;
        }
        System.out.println("school service listening on " + String.join(" and ", listening));
        new CountDownLatch(1).await();
    }

    /**
     * The last OTP issued in this process for that mobile number, or null. It is kept in the JVM's system properties
     * so that code loaded by another class loader of the same process (a test sandbox) sees it too.
     */
    public static String lastOtp(String mobile) {
        return System.getProperty(OTP_PROPERTY + SchoolData.digits(mobile));
    }

    static void otpIssued(String mobile, String otp) {
        System.setProperty(OTP_PROPERTY + mobile, otp);
        log("OTP " + mobile + " " + otp);
    }

    static void log(String line) {
        String stamped = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")) + " " + line;
        synchronized (LOG_LOCK) {
            System.out.println(stamped);
            if (logFile != null) logFile.println(stamped);
        }
    }

    private static void openLog() throws IOException {
        Path path = Path.of(System.getProperty("schoolservice.log", "target/school-service.log")).toAbsolutePath();
        Files.createDirectories(path.getParent());
        PrintStream file = new PrintStream(new FileOutputStream(path.toFile(), true), true, StandardCharsets.UTF_8);
        synchronized (LOG_LOCK) {
            if (logFile == null) logFile = file; else file.close();
        }
    }

    private static void bind(int port, boolean tls) throws Exception {
        InetSocketAddress address = new InetSocketAddress(InetAddress.getByName(ADDRESS), port);
        SSLContext ssl = null;
        if (tls) {
            Path store = Path.of(System.getProperty("schoolservice.keystore", "target/stub-tls/server.p12"));
            if (!Files.exists(store)) {
                log("no key store at " + store.toAbsolutePath() + ": https not started (make one with stubs/server/make-tls.sh)");
                return;
            }
            ssl = sslContext(store);
        }
        HttpServer server;
        try {
            if (tls) {
                HttpsServer https = HttpsServer.create(address, 50);
                https.setHttpsConfigurator(new HttpsConfigurator(ssl));
                server = https;
            } else {
                server = HttpServer.create(address, 50);
            }
        } catch (BindException e) {
            if (isServedHere(port, tls)) {
                log("port " + port + " is already served by the school service; using that one");
                return;
            }
            throw new IOException("port " + port + " is taken by something that is not the school service", e);
        }
        server.createContext("/", SchoolServer::handle);
        server.setExecutor(WORKERS);
        server.start();
        listening.add((tls ? "https" : "http") + "://" + ADDRESS + ":" + port);
    }

    private static SSLContext sslContext(Path store) throws Exception {
        char[] password = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(store)) {
            ks.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, password);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    /** Whether the port already answers with our Server header (another instance of this service). */
    private static boolean isServedHere(int port, boolean tls) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL((tls ? "https" : "http") + "://" + ADDRESS + ":" + port + "/").openConnection(Proxy.NO_PROXY);
            if (tls) {
                // Only this local probe skips the certificate check: it asks who is listening, nothing more.
                SSLContext ctx = SSLContext.getInstance("TLS");
                ctx.init(null, new TrustManager[]{new X509TrustManager() {
                    public void checkClientTrusted(X509Certificate[] chain, String type) {}
                    public void checkServerTrusted(X509Certificate[] chain, String type) {}
                    public X509Certificate[] getAcceptedIssuers() { return new X509Certificate[0]; }
                }}, null);
                ((HttpsURLConnection) c).setSSLSocketFactory(ctx.getSocketFactory());
                ((HttpsURLConnection) c).setHostnameVerifier((h, s) -> true);
            }
            c.setConnectTimeout(3000);
            c.setReadTimeout(3000);
            return SERVER_HEADER.equals(c.getHeaderField("Server"));
        } catch (Exception e) {
            return false;
        }
    }

    private static void handle(HttpExchange ex) {
        String method = ex.getRequestMethod();
        String host = ex.getRequestHeaders().getFirst("Host");
        if (host == null || host.isEmpty()) host = "www.staffportal.example";
        Answer answer;
        Request request = null;
        try {
            request = read(ex, host);
            answer = data.answer(request);
        } catch (Exception e) {
            log("error on " + method + " " + ex.getRequestURI() + ": " + e);
            answer = new Answer(500, "text/plain; charset=utf-8", ("500 " + e).getBytes(StandardCharsets.UTF_8));
        }
        try {
            ex.getResponseHeaders().set("Server", SERVER_HEADER);
            ex.getResponseHeaders().set("Content-Type", answer.type());
            if (method.equalsIgnoreCase("HEAD")) {
                ex.sendResponseHeaders(answer.status(), -1);
            } else {
                ex.sendResponseHeaders(answer.status(), answer.body().length == 0 ? -1 : answer.body().length);
                ex.getResponseBody().write(answer.body());
            }
        } catch (IOException e) {
            log("could not answer " + method + " " + ex.getRequestURI() + ": " + e);
        } finally {
            ex.close();
        }
        String params = request == null ? "" : request.params.toString();
        log(method + " " + (ex instanceof HttpsExchange ? "https://" : "http://") + host + ex.getRequestURI().getRawPath() + " " + (params.length() > 300 ? params.substring(0, 300) + "...}" : params)
                + (request == null || request.parts.isEmpty() ? "" : " +" + request.parts.size() + " parts") + " -> " + answer.status());
    }

    private static Request read(HttpExchange ex, String host) throws IOException {
        String scheme = ex instanceof HttpsExchange ? "https" : "http";
        Request r = new Request(ex.getRequestMethod(), ex.getRequestURI().getPath(), scheme + "://" + host);
        form(ex.getRequestURI().getRawQuery(), r.params);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase().startsWith("multipart/")) {
            multipart(body, type, r);
        } else if (body.length > 0) {
            form(new String(body, StandardCharsets.UTF_8), r.params);
        }
        return r;
    }

    /** A form string (query or POST body, which here starts with '&'): split on '&' and the first '='; values URL-decoded when they decode. */
    static void form(String s, Map<String, String> into) {
        if (s == null) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            String key = pair.substring(0, eq).trim().toLowerCase();
            String value = pair.substring(eq + 1);
            try {
                value = URLDecoder.decode(value, StandardCharsets.UTF_8);
            } catch (IllegalArgumentException raw) {
                // a raw value with a stray '%' stays as it came
            }
            into.putIfAbsent(key, value.trim());
        }
    }

    /** multipart/form-data: every part is kept; parts without a file name are also parameters. */
    private static void multipart(byte[] body, String contentType, Request r) {
        String boundary = null;
        for (String piece : contentType.split(";")) {
            piece = piece.trim();
            if (piece.toLowerCase().startsWith("boundary=")) boundary = piece.substring(9).replace("\"", "");
        }
        if (boundary == null) return;
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delimiter, start);
            if (headersEnd < 0 || next < 0 || headersEnd > next) break;
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            int end = next - 2 >= headersEnd + 4 ? next - 2 : next; // the CRLF before the delimiter is not content
            byte[] content = java.util.Arrays.copyOfRange(body, headersEnd + 4, end);
            String name = headerParam(headers, "name"), filename = headerParam(headers, "filename"), type = "";
            for (String line : headers.split("\r\n")) {
                if (line.toLowerCase().startsWith("content-type:")) type = line.substring(13).trim();
            }
            if (name != null) {
                r.parts.add(new Part(name.toLowerCase(), filename, type, content));
                if (filename == null) r.params.putIfAbsent(name.toLowerCase(), new String(content, StandardCharsets.UTF_8).trim());
            }
            pos = next;
        }
    }

    private static String headerParam(String headers, String key) {
        for (String line : headers.split("\r\n")) {
            if (!line.toLowerCase().startsWith("content-disposition:")) continue;
            for (String piece : line.split(";")) {
                piece = piece.trim();
                if (piece.toLowerCase().startsWith(key + "=")) return piece.substring(key.length() + 1).replace("\"", "");
            }
        }
        return null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }
}
