/*
 * Stand-in for the news feed's server, which can't be had: a small HTTP server on this machine
 * (127.0.0.1) that serves the items it is given, as the JSON list the app's NewsRepository reads.
 * Point the app at it with the setting NewsRepository.KEY_NEWS_FEED_URL.
 */
package newsfeed;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class NewsFeedServer {

    private final HttpServer server;
    private volatile String itemsJson;

    /** itemsJson: the items to serve, a JSON list of objects (title, description, url, ...). */
    public NewsFeedServer(String itemsJson) throws IOException {
        this.itemsJson = itemsJson;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/news", exchange -> {
            byte[] body = this.itemsJson.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    public void setItems(String itemsJson) {
        this.itemsJson = itemsJson;
    }

    /** The feed's address on this machine. */
    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/news";
    }

    public void stop() {
        server.stop(0);
    }
}
