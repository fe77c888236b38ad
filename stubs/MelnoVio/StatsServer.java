/*
 * Stand-in for the stats server that the MIDlet asks whether ads are on (the JAD's STATS URL).
 * A plain JDK program, not part of the MIDlet: java -cp <jar> MelnoVio.StatsServer <port> <Yes|No>
 * prints each POST body it gets and answers with the given word.
 */
package MelnoVio;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;

import com.sun.net.httpserver.HttpServer;

public class StatsServer {

    /**
     * Body of the last POST received.
     */
    public static volatile String lastBody;

    public static void main(String[] args) throws Exception {
        HttpServer server = start(Integer.parseInt(args[0]), args[1]);
        System.out.println("Stats stand-in on http://localhost:" + server.getAddress().getPort() + "/ answers " + args[1]);
    }

    public static HttpServer start(int port, final String word) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            InputStream in = exchange.getRequestBody();
            byte[] buffer = new byte[256];
            for (int read; (read = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, read);
            }
            lastBody = body.toString("UTF-8");
            System.out.println("Stats stand-in: " + exchange.getRequestMethod() + " " + lastBody);
            byte[] reply = word.getBytes("UTF-8");
            exchange.sendResponseHeaders(200, reply.length);
            OutputStream out = exchange.getResponseBody();
            out.write(reply);
            out.close();
        });
        server.start();
        return server;
    }
}
