// Stand-in for the game's picture content server, which can't be had: a small HTTP server on
// loopback (the JDK's com.sun.net.httpserver) that serves the files of one folder under /pixel/.
// The folder holds what the app asks for: the catalogue answers orders_<version>.json (the JSON
// [orders, version, {time, banner, album}] the sync parses) and the picture files under pics/
// (<name>.png, <name>.zip, <name>_cover.png, <name>_animcover.zip ...). A missing file answers 404.
// Start it with the app: java stubs/contentserver/ContentServer.java <folder> [port] (README).
package contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;

public final class ContentServer {
    public final File folder;
    /** The paths asked for, in order. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private final HttpServer server;

    private ContentServer(File folder, int port) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/pixel/", this::serve);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    /** Serves folder on the loopback port (0: any free port). */
    public static ContentServer start(File folder, int port) throws IOException {
        return new ContentServer(folder, port);
    }

    /** The address the catalogue is asked at; the pictures are under its pics/. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/pixel/";
    }

    public void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        requests.add(exchange.getRequestURI().getPath());
        String path = exchange.getRequestURI().getPath().substring("/pixel/".length());
        File file = new File(folder, path);
        if (path.contains("..") || !file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = Files.readAllBytes(file.toPath());
        exchange.getResponseHeaders().set("Content-Type",
                path.endsWith(".json") ? "application/json" : path.endsWith(".zip") ? "application/zip" : "application/octet-stream");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        ContentServer server = start(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 47800);
        System.out.println("content server: " + server.baseUrl() + " serving " + server.folder);
    }
}
