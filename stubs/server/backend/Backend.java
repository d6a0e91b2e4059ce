/*
 * Stand-in backend for the app (the real server can't be had; see README, "Stand-ins"). It listens
 * on this machine only: HTTP "mobileservice" and the privacy policy on the app's default server
 * port, the SOAP service on port 81, and the TCP commands on ContextURL.SERVER_PORT (2129).
 * Start: mvn -q test-compile exec:java (see README).
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Document;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

public class Backend {
    public static final int HTTP_PORT = 8086;
    public static final int SOAP_PORT = 81;
    public static final int SOCKET_PORT = 2129;
    static final Path DATA = Paths.get("stubs", "server", "fleet.json");

    private static Backend running;
    private Fleet fleet;
    private Mobile mobile;
    private Sockets sockets;
    private final HttpServer http, soap;
    private final ServerSocket socketServer;

    private Backend() throws IOException {
        reset();
        InetAddress local = InetAddress.getLoopbackAddress();
        http = HttpServer.create(new InetSocketAddress(local, HTTP_PORT), 0);
        soap = HttpServer.create(new InetSocketAddress(local, SOAP_PORT), 0);
        for (HttpServer server : new HttpServer[]{http, soap}) {
            server.createContext("/", this::http);
            server.start();
        }
        socketServer = new ServerSocket(SOCKET_PORT, 50, local);
        Thread accept = new Thread(this::acceptSockets, "backend-sockets");
        accept.setDaemon(true);
        accept.start();
    }

    /** Starts the backend once in this process; later calls return the running one. */
    public static synchronized Backend start() throws IOException {
        if (running == null) {
            running = new Backend();
        }
        return running;
    }

    /** Forgets what the app sent: the fleet is read again from the data file. */
    public synchronized void reset() throws IOException {
        fleet = new Fleet(DATA);
        mobile = new Mobile(fleet, "http://127.0.0.1:" + HTTP_PORT + "/");
        sockets = new Sockets(fleet);
    }

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("Stand-in backend: http://127.0.0.1:" + HTTP_PORT + "/mobileservice, SOAP on port " + SOAP_PORT
                + ", commands on port " + SOCKET_PORT);
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private void http(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(read(exchange.getRequestBody()), StandardCharsets.UTF_8);
        String type = "application/json; charset=utf-8", reply;
        int status = 200;
        synchronized (this) {
            if (path.equals("/mobileservice") && exchange.getRequestMethod().equals("POST")) {
                reply = mobile.handle(form(body)).toString();
            } else if (path.equals("/WebService.asmx") && exchange.getRequestMethod().equals("POST")) {
                type = "text/xml; charset=utf-8";
                reply = soap(body);
                status = reply.contains("<soap:Fault>") ? 500 : 200;
            } else if (path.equals("/" + fleet.data.get("privacyPolicyPath").getAsString())) {
                type = "text/html; charset=utf-8";
                reply = "<html><body><h1>Privacy policy</h1><p>The tracking service keeps your vehicles' positions, "
                        + "alerts and reports for your account only, and your login to sign you in.</p></body></html>";
            } else {
                status = 404;
                reply = "Not found";
            }
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> form(String body) {
        Map<String, String> fields = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    /** SubmitConfigurationCommand (SOAP 1.1, namespace http://tempuri.org/). */
    private String soap(String body) {
        String result;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Document document = factory.newDocumentBuilder().parse(new ByteArrayInputStream(body.getBytes(StandardCharsets.UTF_8)));
            if (document.getElementsByTagNameNS("http://tempuri.org/", "SubmitConfigurationCommand").getLength() == 0) {
                throw new IllegalArgumentException("Unknown operation");
            }
            result = sockets.configure(text(document, "imeino"), text(document, "action"), text(document, "commandparameter"),
                    text(document, "commandtype"));
        } catch (Exception e) {
            return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
                    + "<soap:Body><soap:Fault><faultcode>soap:Client</faultcode><faultstring>" + escape(String.valueOf(e.getMessage()))
                    + "</faultstring></soap:Fault></soap:Body></soap:Envelope>";
        }
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
                + "<soap:Body><SubmitConfigurationCommandResponse xmlns=\"http://tempuri.org/\"><SubmitConfigurationCommandResult>"
                + escape(result) + "</SubmitConfigurationCommandResult></SubmitConfigurationCommandResponse></soap:Body></soap:Envelope>";
    }

    private static String text(Document document, String name) {
        if (document.getElementsByTagNameNS("*", name).getLength() == 0) {
            throw new IllegalArgumentException(name + " is missing");
        }
        return document.getElementsByTagNameNS("*", name).item(0).getTextContent().trim();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private void acceptSockets() {
        while (true) {
            try {
                Socket socket = socketServer.accept();
                Thread serve = new Thread(() -> serve(socket), "backend-command");
                serve.setDaemon(true);
                serve.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** One command per connection: the app writes it and closes its side, then reads the reply. */
    private void serve(Socket socket) {
        try (Socket s = socket) {
            s.setSoTimeout(30000);
            String command = new String(read(s.getInputStream()), StandardCharsets.UTF_8).trim();
            String reply;
            synchronized (this) {
                reply = sockets.answer(command);
            }
            s.getOutputStream().write(reply.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
