// Stand-in for the order server: keeps the orders POSTed to /grab in memory, lists them on GET as a JSON array.
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.util.ArrayList;

public class GrabServer {
    public static void main(String[] args) throws Exception {
        var orders = new ArrayList<String>(); // requests come one at a time
        var server = HttpServer.create(new InetSocketAddress("127.0.0.1", 18080), 0);
        server.createContext("/grab", exchange -> {
            if ("POST".equals(exchange.getRequestMethod())) {
                orders.add(new String(exchange.getRequestBody().readAllBytes(), "UTF-8"));
            }
            byte[] body = ("[" + String.join(",", orders) + "]").getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }
}
