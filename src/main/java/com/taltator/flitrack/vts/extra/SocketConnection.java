package com.taltator.flitrack.vts.extra;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * Sends one pipe-separated command to the activated server on ContextURL.SERVER_PORT and returns
 * its reply. Runs on a worker thread.
 */
public class SocketConnection {

    private static final int TIMEOUT_MILLIS = 30000;
    private final SessionHelper helper;

    public SocketConnection(Context context) {
        helper = new SessionHelper(context);
    }

    /**
     * @return the reply's text, or null when the server can't be reached
     */
    public String EstablishConnection(String command) {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(helper.getIpAddress(), ContextURL.SERVER_PORT), TIMEOUT_MILLIS);
            socket.setSoTimeout(TIMEOUT_MILLIS);
            OutputStream out = socket.getOutputStream();
            out.write(command.getBytes(StandardCharsets.UTF_8));
            out.flush();
            socket.shutdownOutput();
            InputStream in = socket.getInputStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int read; (read = in.read(buffer)) != -1; ) {
                reply.write(buffer, 0, read);
            }
            return reply.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
