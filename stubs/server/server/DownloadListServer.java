// Stand-in for the theme server's download-list endpoint: a loopback HTTP server answering from stubs/download_list.json.
package server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

import app.network.ApiClient;

public class DownloadListServer {

    /**
     * Starts on a free loopback port and points ApiClient's base URL at it.
     */
    public static HttpServer start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/theme/download_list", exchange -> {
            byte[] body = Files.readAllBytes(Paths.get("stubs/download_list.json"));
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        ApiClient.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        return server;
    }
}
