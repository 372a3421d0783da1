// Stand-in for the app's service, which can't be had here: a small HTTP server on this machine
// that answers the update check and the promoted-apps list from a data file (data.properties).
// Start it from the project's root with: java stubs/service/standin/AppService.java
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class AppService {

    /** The port that the app's service_url setting names. */
    public static final int PORT = 8089;

    public static HttpServer start(int port, Path data) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        // POST package_name and version_code: "flag" is true when the data holds a newer version code.
        server.createContext("/check_version_code", exchange -> {
            if (!exchange.getRequestMethod().equals("POST")) {
                reply(exchange, 405, "{\"error\": \"POST only\"}");
                return;
            }
            Map<String, String> form = new HashMap<>();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            for (String pair : body.split("&")) {
                String[] field = pair.split("=", 2);
                if (field.length == 2) {
                    form.put(URLDecoder.decode(field[0], StandardCharsets.UTF_8), URLDecoder.decode(field[1], StandardCharsets.UTF_8));
                }
            }
            String latest = load(data).getProperty("version." + form.get("package_name"));
            try {
                boolean newer = latest != null && Integer.parseInt(latest.trim()) > Integer.parseInt(form.get("version_code"));
                reply(exchange, 200, "{\"flag\": " + newer + "}");
            } catch (NumberFormatException e) {
                reply(exchange, 400, "{\"error\": \"version_code must be a number\"}");
            }
        });
        // The promoted apps, in the data's order: name, package and store link of each.
        server.createContext("/promoted_apps", exchange -> {
            Properties properties = load(data);
            StringBuilder json = new StringBuilder("[");
            for (int i = 1; properties.getProperty("app." + i) != null; i++) {
                String[] app = properties.getProperty("app." + i).split("\\|");
                json.append(i > 1 ? ", " : "").append("{\"name\": ").append(quote(app[0].trim()))
                        .append(", \"package\": ").append(quote(app[1].trim()))
                        .append(", \"link\": ").append(quote("market://details?id=" + app[1].trim())).append('}');
            }
            reply(exchange, 200, json.append(']').toString());
        });
        server.start();
        return server;
    }

    private static Properties load(Path data) throws IOException {
        Properties properties = new Properties();
        try (Reader reader = Files.newBufferedReader(data, StandardCharsets.UTF_8)) {
            properties.load(reader);
        }
        return properties;
    }

    private static String quote(String text) {
        return '"' + text.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }

    private static void reply(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        start(PORT, Path.of(args.length > 0 ? args[0] : "stubs/service/data.properties"));
        System.out.println("App service stand-in listening on http://127.0.0.1:" + PORT + "/");
    }
}
