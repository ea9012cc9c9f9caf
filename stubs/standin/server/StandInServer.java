// Stand-in for the servers the app talks to (IM server, rooms-kit backend, file upload, sign-in service, account
// route, report intake): one JDK HttpServer on 127.0.0.1, state in memory, answers computed from the requests.
package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;

public final class StandInServer {

    /** A part of the server: adds its routes (contexts) to the shared HttpServer. */
    public interface Routes {
        void register(StandInServer server);
    }

    private final HttpServer http;

    private StandInServer(HttpServer http) {
        this.http = http;
    }

    /** Starts on 127.0.0.1 at the given port (0 picks a free one) with every part's routes. */
    public static StandInServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(Executors.newCachedThreadPool());
        StandInServer server = new StandInServer(http);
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
        http.start();
        return server;
    }

    public HttpServer http() {
        return http;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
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
        System.out.println("stand-in server on " + server.baseUrl());
    }
}
