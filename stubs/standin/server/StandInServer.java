// Stand-in for the servers the app talks to (IM server, rooms-kit backend, file upload, sign-in service, account
// route, report intake): one JDK HttpServer on 127.0.0.1 (and a second listener for the test harness), state in memory, answers computed from the requests.
package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public final class StandInServer {

    /** A part of the server: adds its routes (contexts) to the shared HttpServer. */
    public interface Routes {
        void register(StandInServer server);
    }

    private final int port;
    /** The app's listener, null while the app's network is off; the harness's listener, always there. */
    private HttpServer http;
    private final HttpServer harness;
    private final Map<String, HttpHandler> routes = new LinkedHashMap<>();

    private StandInServer(HttpServer http, HttpServer harness) {
        this.http = http;
        this.harness = harness;
        this.port = http.getAddress().getPort();
    }

    /**
     * Starts on 127.0.0.1 at the given port (0 picks a free one) with every part's routes, and the same routes for
     * the test harness on a second free port that stays reachable while the app's network is off.
     */
    public static StandInServer start(int port) throws IOException {
        StandInServer server = new StandInServer(listen(port), listen(0));
        Routes[] parts = {
                new ImRoutes(),
                new ReportRoutes(),
                new RoomRoutes(),
                new LoginRoutes(),
                new AccountRoutes(),
        };
        for (Routes part : parts) {
            part.register(server);
        }
        server.http.start();
        server.harness.start();
        return server;
    }

    private static HttpServer listen(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(Executors.newCachedThreadPool());
        return http;
    }

    /** Adds a route (a context) to both listeners. */
    public synchronized void route(String path, HttpHandler handler) {
        routes.put(path, handler);
        http.createContext(path, handler);
        harness.createContext(path, handler);
    }

    /**
     * The app's network going off (its listener closes, cutting every connection of the app, as a lost link does;
     * the state and the harness's listener stay) or coming back (a new listener on the same port).
     */
    public synchronized void setReachable(boolean reachable) throws IOException {
        if (!reachable && http != null) {
            HttpServer gone = http;
            http = null;
            gone.stop(0);
            ImRoutes.of(this).unreachable(gone);
        } else if (reachable && http == null) {
            http = listen(port);
            routes.forEach(http::createContext);
            http.start();
        }
    }

    public int port() {
        return port;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port;
    }

    /** The base URL of the harness's listener. */
    public String harnessUrl() {
        return "http://127.0.0.1:" + harness.getAddress().getPort();
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
        }
        harness.stop(0);
    }

    /** Answers a request with a JSON text, as every part of the server does. */
    static void sendJson(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("stand-in server on " + server.baseUrl() + " (harness " + server.harnessUrl() + ")");
    }
}
