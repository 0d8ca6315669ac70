/*
 * Stand-in for the SDK's server: a small local HTTP server. It prints and keeps every request
 * (reports, logouts, logins) and answers a login with the user's id and a new token; a login
 * without a name is refused. Start it alone with: SdkServer [port].
 */
package com.brabevel.server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class SdkServer {
    /** Each request as "path body", in the order received. */
    public final List<String> received = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    public SdkServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        System.out.println("SDK server: " + path + " " + body);
        received.add(path + " " + body);
        Map<String, Object> reply = new HashMap<>();
        reply.put("code", 0);
        if (path.equals("/login")) {
            Object name = new Gson().fromJson(body, Map.class).get("name");
            if (name == null || name.toString().isEmpty()) {
                reply.put("code", 1001);
                reply.put("msg", "账号不能为空");
            } else {
                reply.put("name", name);
                reply.put("uid", "u" + Integer.toHexString(name.hashCode()));
                reply.put("token", UUID.randomUUID().toString());
            }
        }
        byte[] bytes = new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        new SdkServer(args.length > 0 ? Integer.parseInt(args[0]) : 18700);
    }
}
