/*
 * STAND-IN for the app's backend server, which can't be had here. It serves, from the data files
 * in stubs/backend, what the app asks of it:
 *   GET /config        the server configuration (header API-KEY; another key gets 403)
 *   GET /home_content  the home screen's content (same key check)
 *   GET /servidor_nuevo/tv/remote_adblock.php  the video player's ad-block lists
 * Any other path gets 404. Point the app at it with the system properties lsmovietree.server
 * (its url()) and lsmovietree.adblock (its url() + the ad-block path).
 */
package backend;

import com.bellevio.lsmovietree.Config;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class BackendServer {

    public static final String ADBLOCK_PATH = "servidor_nuevo/tv/remote_adblock.php";
    private final HttpServer server;

    /**
     * Starts serving on the loopback interface; port 0 takes a free one.
     */
    public BackendServer(int port, String apiKey, Path dataDir) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/config", exchange -> reply(exchange, apiKey, dataDir.resolve("configuration.json")));
        server.createContext("/home_content", exchange -> reply(exchange, apiKey, dataDir.resolve("home_content.json")));
        server.createContext("/" + ADBLOCK_PATH, exchange -> reply(exchange, null, dataDir.resolve("adblock.json")));
        server.start();
    }

    public String url() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private static void reply(HttpExchange exchange, String apiKey, Path file) throws IOException {
        int status = 200;
        byte[] body;
        if (!exchange.getRequestURI().getPath().equals(exchange.getHttpContext().getPath())) {
            status = 404;
            body = "{\"error\":\"not found\"}".getBytes(StandardCharsets.UTF_8);
        } else if (apiKey != null && !apiKey.equals(exchange.getRequestHeaders().getFirst("API-KEY"))) {
            status = 403;
            body = "{\"error\":\"invalid api key\"}".getBytes(StandardCharsets.UTF_8);
        } else {
            body = Files.readAllBytes(file);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * Runs the stand-in until it is stopped: [port, default 8080] [data folder, default stubs/backend].
     */
    public static void main(String[] args) throws IOException {
        BackendServer backend = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
                Config.API_KEY, Paths.get(args.length > 1 ? args[1] : "stubs/backend"));
        System.out.println("Backend stand-in at " + backend.url());
    }
}
