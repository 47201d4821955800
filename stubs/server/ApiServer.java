/*
 * Stand-in for the app's back end (Constants.TORSAVO_URL and BASE_URL), which can't be had here:
 * serves user_info and replenish_link from the users and rate in api-data.txt beside this file.
 * The payment page it links to is a billing service, not rebuilt: nothing here ever pays.
 * Run: java stubs/server/ApiServer.java PORT
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class ApiServer {
    public static void main(String[] args) throws IOException {
        // Lines "rate R" and "user ID TOKEN BALANCE"; # starts a comment.
        Map<String, String[]> users = new HashMap<>();
        String rate = "0";
        for (String line : Files.readAllLines(Paths.get(System.getProperty("data", "stubs/server/api-data.txt")))) {
            String[] f = line.trim().split("\\s+");
            if (f[0].equals("rate")) rate = f[1];
            if (f[0].equals("user")) users.put(f[1], new String[]{f[2], f[3]});
        }
        final String finalRate = rate;

        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/api/v2/user_info", exchange -> {
            String[] user = users.get(exchange.getRequestHeaders().getFirst("X-User-ID"));
            if (user == null || !("token " + user[0]).equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
                send(exchange, 401, "{}");
            } else {
                send(exchange, 200, "{\"data\":{\"balance\":" + user[1] + "}}");
            }
        });
        server.createContext("/api/v1/replenish_link", exchange -> {
            Map<String, String> query = query(exchange);
            if (!users.containsKey(query.get("user_id"))) {
                send(exchange, 404, "{}");
            } else {
                String url = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/pay?user_id="
                        + query.get("user_id") + "&amount=" + query.get("amount");
                send(exchange, 200, "{\"data\":{\"value\":" + finalRate + ",\"url\":\"" + url + "\"}}");
            }
        });
        server.start();
        System.out.println("API stand-in on port " + args[0]);
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return query;
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
