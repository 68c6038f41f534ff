// Stand-in for the famous-places web API (Constants.baseUrlFamousPlaces), which can't be reached:
// a small HTTP server on 127.0.0.1 that answers POST /index.php/Api_V1/getAllFamousPlaces with the
// {"data":[{place_name,lat,lon,image_url}]} JSON of its data file, and 404 to anything else.
// Run it with `java PlacesServer.java [port] [data file]` or start it from a test.
package standin.places;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class PlacesServer implements AutoCloseable {
    public static final String PLACES_PATH = "/index.php/Api_V1/getAllFamousPlaces";
    /** The data file, relative to the project folder. */
    public static final String DEFAULT_DATA = "stubs/standin/places/famous_places.json";

    private final ServerSocket socket;
    private final byte[] places;

    public PlacesServer(int port, File data) throws IOException {
        places = Files.readAllBytes(data.toPath());
        socket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        Thread thread = new Thread(this::serve, "places-stand-in");
        thread.setDaemon(true);
        thread.start();
    }

    /** The base URL to give the app, e.g. http://127.0.0.1:40123 */
    public String baseUrl() {
        return "http://127.0.0.1:" + socket.getLocalPort();
    }

    private void serve() {
        while (!socket.isClosed()) {
            try (Socket client = socket.accept()) {
                answer(client);
            } catch (IOException e) {
                // a closed server socket ends the loop; a broken client is dropped
            }
        }
    }

    private void answer(Socket client) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.ISO_8859_1));
        String requestLine = in.readLine();
        if (requestLine == null) return;
        int length = 0;
        for (String header = in.readLine(); header != null && !header.isEmpty(); header = in.readLine()) {
            if (header.toLowerCase().startsWith("content-length:")) length = Integer.parseInt(header.substring(15).trim());
        }
        for (int i = 0; i < length; i++) in.read();
        String[] parts = requestLine.split(" ");
        boolean found = parts.length > 1 && parts[0].equals("POST") && parts[1].equals(PLACES_PATH);
        byte[] body = found ? places : "{\"error\":\"not found\"}".getBytes(StandardCharsets.UTF_8);
        OutputStream out = client.getOutputStream();
        out.write(((found ? "HTTP/1.1 200 OK" : "HTTP/1.1 404 Not Found") + "\r\nContent-Type: application/json; charset=utf-8\r\n"
                + "Content-Length: " + body.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
        out.write(body);
        out.flush();
    }

    @Override
    public void close() throws IOException {
        socket.close();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        File data = new File(args.length > 1 ? args[1] : DEFAULT_DATA);
        PlacesServer server = new PlacesServer(port, data);
        System.out.println("places stand-in at " + server.baseUrl());
        Thread.currentThread().join();
    }
}
