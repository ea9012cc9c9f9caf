// Stand-in for the report intake servers (xkit action/form reports, report strategy) and the NOS upload server the
// report SDK's files go to: keeps every report and file it receives.
package standin.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.zip.GZIPInputStream;

/**
 * POST /statics/report/... (xkit action and common form, the report SDK's posts; gzip bodies too):
 * each report is kept with its path and appkey header, and answered {"code":200,"requestId":...}. GET /report_conf: a strategy
 * that lets every report through. GET /report/received[?appkey=k]: the kept reports, oldest first.
 * PUT /nos/{appKey}/{file}: keeps the file; GET gives it back.
 */
public final class ReportRoutes implements StandInServer.Routes {
    private final Gson gson = new Gson();
    private final List<JsonObject> received = new ArrayList<>();
    private final Map<String, byte[]> files = new HashMap<>();

    @Override
    public void register(StandInServer server) {
        server.route("/statics/report/", this::intake);
        server.route("/report_conf", this::strategy);
        server.route("/report/received", this::list);
        server.route("/nos/", this::nos);
    }

    private void nos(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if ("PUT".equals(exchange.getRequestMethod())) {
            try (InputStream in = exchange.getRequestBody()) {
                byte[] data = in.readAllBytes();
                synchronized (files) {
                    files.put(path, data);
                }
            }
            reply(exchange, 200, "{\"code\":200}");
            return;
        }
        byte[] data;
        synchronized (files) {
            data = "GET".equals(exchange.getRequestMethod()) ? files.get(path) : null;
        }
        if (data == null) {
            reply(exchange, 404, "{\"code\":404,\"msg\":\"no such file\"}");
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
        exchange.sendResponseHeaders(200, data.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(data);
        }
    }

    private void intake(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            reply(exchange, 405, "{\"code\":405,\"msg\":\"POST only\"}");
            return;
        }
        JsonElement body;
        boolean gzip = "gzip".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Content-Encoding"));
        try (InputStream in = gzip ? new GZIPInputStream(exchange.getRequestBody()) : exchange.getRequestBody()) {
            body = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (RuntimeException | IOException e) {
            reply(exchange, 400, "{\"code\":400,\"msg\":\"body is not JSON\"}");
            return;
        }
        JsonObject report = new JsonObject();
        report.addProperty("path", exchange.getRequestURI().getPath());
        report.addProperty("appkey", exchange.getRequestHeaders().getFirst("appkey"));
        report.addProperty("sdktype", exchange.getRequestHeaders().getFirst("sdktype"));
        report.add("body", body);
        synchronized (received) {
            received.add(report);
        }
        reply(exchange, 200, "{\"code\":200,\"requestId\":\"" + UUID.randomUUID() + "\"}");
    }

    private void strategy(HttpExchange exchange) throws IOException {
        if (exchange.getRequestHeaders().getFirst("appKey") == null) {
            reply(exchange, 400, "{\"code\":400,\"msg\":\"no appKey\"}");
            return;
        }
        reply(exchange, 200, "{\"enabled\":true,\"lowPriorityEnabled\":true,\"normalPriorityEnabled\":true,"
                + "\"highPriorityEnabled\":true,\"blacklist\":[],\"whitelist\":[]}");
    }

    private void list(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getQuery();
        String appKey = query != null && query.startsWith("appkey=") ? query.substring("appkey=".length()) : null;
        List<JsonObject> reports = new ArrayList<>();
        synchronized (received) {
            for (JsonObject report : received) {
                if (appKey == null || (!report.get("appkey").isJsonNull() && appKey.equals(report.get("appkey").getAsString()))) {
                    reports.add(report);
                }
            }
        }
        reply(exchange, 200, gson.toJson(reports));
    }

    private static void reply(HttpExchange exchange, int status, String json) throws IOException {
        StandInServer.sendJson(exchange, status, json);
    }
}
