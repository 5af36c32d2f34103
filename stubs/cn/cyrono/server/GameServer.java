/*
 * Stand-in for the game's servers (ad config and attribution), which are not part of this project.
 * A JDK HttpServer on 127.0.0.1:18080, the port the manifest's URLs name. GET /adcfg answers the
 * ad config kept in stubs/adcfg.json; POST /asc/{channel}/{app} prints the event it got, keeps it
 * in events and answers {"data": click id}, the click id made of the posted gameName and a
 * running number.
 */
package cn.cyrono.server;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class GameServer {
    public static final int PORT = 18080;
    public static final List<JSONObject> events = new CopyOnWriteArrayList<>();
    private static final AtomicInteger clicks = new AtomicInteger();
    private static HttpServer server;

    public static synchronized void start() throws IOException {
        if (server != null) return;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext("/adcfg", ex -> answer(ex, Files.readString(Paths.get("stubs", "adcfg.json"))));
        server.createContext("/asc/", ex -> {
            JSONObject evt = JSONObject.parseObject(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            events.add(evt);
            System.out.println("server <- POST " + ex.getRequestURI() + " action_type=" + evt.getString("action_type")
                    + " clickId=" + evt.getString("clickId"));
            JSONObject reply = new JSONObject();
            reply.put("data", evt.getString("gameName") + "-" + clicks.incrementAndGet());
            answer(ex, reply.toJSONString());
        });
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    private static void answer(HttpExchange ex, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
        System.out.println("server -> " + ex.getRequestMethod() + " " + ex.getRequestURI() + " answered " + body.replaceAll("\\s+", ""));
    }
}
