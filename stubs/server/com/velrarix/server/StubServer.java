/*
 * Stand-in for the app's backend (a server that can't be had here): a small HTTP server on
 * 127.0.0.1 that answers the paths of Constant that the app's jobs call. It keeps its state in
 * memory, seeded from stubs/server/data.json, and replies in the envelope the app reads:
 * code and isSuccess as text ("200" and "true" on success), info, and the payload under data
 * (and under result, which the replies read through loopj name it).
 */
package com.velrarix.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class StubServer {

    /** One path of the backend: answers a call with the payload, or refuses it. */
    interface Route {
        Object handle(Call call) throws Refusal;
    }

    /**
     * The reply for a call the backend turns down, with the text the app shows; a few replies
     * carry their own code and a payload beside the text.
     */
    static class Refusal extends Exception {
        final String code;
        final String isSuccess;
        final Object payload;

        Refusal(String info) {
            this("500", "false", info, null);
        }

        Refusal(String code, String isSuccess, String info, Object payload) {
            super(info);
            this.code = code;
            this.isSuccess = isSuccess;
            this.payload = payload;
        }
    }

    /** A successful reply whose info says more than the usual "成功". */
    static class Reply {
        final String info;
        final Object payload;

        Reply(String info, Object payload) {
            this.info = info;
            this.payload = payload;
        }
    }

    /** One request: its query and form parameters, its headers and its JSON body. */
    static class Call {
        final Map<String, String> params = new HashMap<>();
        final String body;
        private final HttpExchange exchange;

        Call(HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            parse(exchange.getRequestURI().getRawQuery());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parse(body);
            }
        }

        private void parse(String encoded) {
            if (encoded == null) {
                return;
            }
            for (String pair : encoded.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }

        String param(String name) {
            return params.get(name);
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }
    }

    final Gson gson = new Gson();
    JsonObject data;
    MemberApi members;
    OrderApi orders;
    AppointmentApi appointments;
    private final Map<String, Route> routes = new HashMap<>();
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private HttpServer server;

    public StubServer() throws IOException {
        reset();
    }

    /** Forgets all that was done and starts again from the seed data. */
    public void reset() throws IOException {
        data = JsonParser.parseString(Files.readString(Paths.get("stubs/server/data.json"))).getAsJsonObject();
        routes.clear();
        requests.clear();
        CommonApi.register(this);
        CatalogApi catalog = CatalogApi.register(this);
        members = MemberApi.register(this, catalog);
        CarApi cars = CarApi.register(this, members);
        ShopApi.register(this, catalog, members);
        ProjectApi.register(this, catalog);
        orders = OrderApi.register(this, catalog, members);
        appointments = AppointmentApi.register(this, catalog, members, cars);
    }

    /** How many requests have come for path since the server started or was last reset. */
    public int requestCount(String path) {
        return (int) requests.stream().filter(path::equals).count();
    }

    /**
     * The pay platform's notice that a trade (an order's number, or the trade of a top-up or a
     * card bought) was paid, as it comes after a payment; false for no unpaid trade.
     */
    public boolean paid(String tradeNo) {
        return orders.paid(tradeNo);
    }

    /** The shop checks an order's code in, as it does when the car is served; false for no paid order. */
    public boolean consume(String checkCode) {
        return orders.consume(checkCode);
    }

    /** A shop offers a package for a member's open requirement, as shops do; gives the programme's id. */
    public String offer(String appointmentId, String packageId) throws Exception {
        return appointments.offer(appointmentId, packageId);
    }

    /** The code the stand-in SMS gateway last sent to phone, or null. */
    public String smsCode(String phone) {
        return members.smsCode(phone);
    }

    /** The time now as the backend writes it, yyyy-MM-dd HH:mm:ss. */
    static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    void route(String path, Route route) {
        routes.put("/" + path, route);
    }

    /** Starts listening on 127.0.0.1 (port 0 takes a free one), with the device's HTTP stack in front of the app's requests, and gives the app's base address. */
    public String start(int port) throws IOException {
        DeviceHttp.install();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::answer);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        JsonObject reply = new JsonObject();
        int status = 200;
        requests.add(exchange.getRequestURI().getPath().substring(1));
        Route route = routes.get(exchange.getRequestURI().getPath());
        if (route == null) {
            status = 404;
            reply.addProperty("code", "404");
            reply.addProperty("isSuccess", "false");
            reply.addProperty("info", "接口不存在");
        } else {
            try {
                Object result = route.handle(new Call(exchange));
                boolean custom = result instanceof Reply;
                JsonElement payload = gson.toJsonTree(custom ? ((Reply) result).payload : result);
                reply.addProperty("code", "200");
                reply.addProperty("isSuccess", "true");
                reply.addProperty("info", custom ? ((Reply) result).info : "成功");
                reply.add("data", payload);
                reply.add("result", payload);
                if (payload.isJsonObject() && payload.getAsJsonObject().has("source")) {
                    // the other version of the order screens reads the list under this name
                    reply.add("list", payload.getAsJsonObject().get("source"));
                }
            } catch (Refusal refusal) {
                reply.addProperty("code", refusal.code);
                reply.addProperty("isSuccess", refusal.isSuccess);
                reply.addProperty("info", refusal.getMessage());
                reply.add("data", gson.toJsonTree(refusal.payload));
            }
        }
        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Runs the server in the foreground: StubServer [PORT]. */
    public static void main(String[] args) throws IOException {
        String url = new StubServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stand-in server at " + url);
    }
}
