/*
 * Stand-in for the app's backend (http://api.appservice.example/api/v2, the api/v1 and api/new paths
 * on the same host, and the other hosts named in commonhyb/ApiEndpoints.java), which can't be reached here.
 *
 * A small HTTP server on 127.0.0.1 that works as an HTTP proxy target: a run or a test points the JVM's
 * http.proxyHost/http.proxyPort at it, so the app keeps its own URLs and each request arrives with an
 * absolute URI, of which the path is used (a plain path works too). It answers from JSON files in the
 * data folder it is given:
 *
 *     DATA/METHOD/PATH.json      e.g. DATA/GET/api/v2/user/info.json, DATA/POST/api/v1/user/login.json
 *
 * with status 200 and the file's content; a missing file answers 404. The host and the query are not
 * part of the file name. It records every request (method, host, path, query, body) in order, for tests.
 * Only http URLs come through the proxy; https ones go straight out and fail as a network error.
 *
 * Run: java stubs.backend.BackendStub DATA_FOLDER PORT
 */
package stubs.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class BackendStub {

    /** One request as it arrived. */
    public static class Recorded {
        public final String method;
        public final String host;
        public final String path;
        public final String query;
        public final String body;

        Recorded(String method, String host, String path, String query, String body) {
            this.method = method;
            this.host = host;
            this.path = path;
            this.query = query;
            this.body = body;
        }

        @Override
        public String toString() {
            return method + " " + host + path + (query == null ? "" : "?" + query) + (body.isEmpty() ? "" : " " + body);
        }
    }

    private final Path dataDir;
    private final int requestedPort;
    private final List<Recorded> requests = new ArrayList<>();
    private HttpServer server;

    public BackendStub(Path dataDir, int port) {
        this.dataDir = dataDir;
        this.requestedPort = port;
    }

    /** Starts the server; port 0 takes a free port (see getPort()). */
    public synchronized void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", requestedPort), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** Points this JVM's HTTP proxy at the server, so that the app's own URLs reach it. */
    public void useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(getPort()));
        System.setProperty("http.nonProxyHosts", "");
    }

    /** The requests received so far, oldest first. */
    public List<Recorded> getRequests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String host = uri.getHost() != null ? uri.getHost() : exchange.getRequestHeaders().getFirst("Host");
        String path = uri.getRawPath();
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        String method = exchange.getRequestMethod();
        // not the server's lock: stop() holds that while it waits for this handler
        synchronized (requests) {
            requests.add(new Recorded(method, host, path, uri.getRawQuery(), body));
        }
        Path file = answerFile(method, path);
        byte[] answer;
        int status;
        if (file != null && Files.isRegularFile(file)) {
            answer = Files.readAllBytes(file);
            status = 200;
        } else {
            answer = ("{\"status\":404,\"msg\":\"no stub data for " + method + " " + path + "\"}").getBytes(StandardCharsets.UTF_8);
            status = 404;
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    private Path answerFile(String method, String path) {
        String relative = path.replaceAll("^/+", "").replaceAll("/+$", "");
        if (relative.isEmpty() || relative.contains("..")) {
            return null;
        }
        return dataDir.resolve(method).resolve(relative + ".json");
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        if (args.length < 2) {
            System.err.println("usage: BackendStub DATA_FOLDER PORT");
            System.exit(2);
        }
        BackendStub stub = new BackendStub(Paths.get(args[0]), Integer.parseInt(args[1]));
        stub.start();
        System.out.println("backend stand-in on 127.0.0.1:" + stub.getPort() + " answering from " + args[0]);
    }
}
