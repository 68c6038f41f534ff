// Stands in for the Pixabay image search (GET /api/?key=..&q=..&per_page=..), which the word and
// dictionary screens call: answers in the same JSON form with the images of a folder of small
// placeholder images (system property "standin.images.dir", default stubs/dictionary/images)
// whose file name matches the query, served at /images/<file>. A query with no match gets an
// empty hit list, a request without a key the service's 400 answer.
package dictionary;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ImageSearchServer {

    private ImageSearchServer() {
    }

    /** Starts the server on 127.0.0.1 at the given port (0 picks a free one). */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/", exchange -> search(exchange, server));
        server.createContext("/images/", ImageSearchServer::image);
        server.start();
        return server;
    }

    /** The base URL to set as the "images.url" property. */
    public static String baseUrl(HttpServer server) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8092);
        System.out.println("image search stand-in on " + baseUrl(server));
    }

    private static File folder() {
        return new File(System.getProperty("standin.images.dir", "stubs/dictionary/images"));
    }

    private static void search(HttpExchange exchange, HttpServer server) throws IOException {
        Map<String, String> params = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        if (params.getOrDefault("key", "").isEmpty()) {
            DictionaryServer.send(exchange, 400, "[ERROR 400] \"key\" is missing.");
            return;
        }
        String q = params.getOrDefault("q", "").trim().toLowerCase();
        int perPage = Integer.parseInt(params.getOrDefault("per_page", "20"));
        File[] files = folder().listFiles();
        List<String> hits = new ArrayList<>();
        if (files != null && !q.isEmpty()) {
            Arrays.sort(files);
            for (File f : files) {
                String name = f.getName().replaceFirst("\\.[^.]*$", "").toLowerCase();
                if (hits.size() < perPage && (name.contains(q) || q.contains(name))) {
                    hits.add("{\"id\":" + hits.size() + ",\"webformatURL\":" + DictionaryServer.quote(
                            "http://127.0.0.1:" + server.getAddress().getPort() + "/images/" + f.getName()) + "}");
                }
            }
        }
        DictionaryServer.send(exchange, 200, "{\"total\":" + hits.size() + ",\"totalHits\":" + hits.size()
                + ",\"hits\":[" + String.join(",", hits) + "]}");
    }

    private static void image(HttpExchange exchange) throws IOException {
        File file = new File(folder(), new File(exchange.getRequestURI().getPath()).getName());
        if (!file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] bytes = Files.readAllBytes(file.toPath());
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
