/*
 * Part of the backend stand-in (see Backend): the app's long connection, a minimal RFC 6455
 * WebSocket server (text frames, ping/pong, close) over a plain or TLS ServerSocket, any path.
 * Messages both ways are JSON {"cmd": Int, "data": ...} (the app's SocketResponse envelope).
 * On connect the server sends cmd 1000 with the heartbeat delay (ms). The client's cmd 0
 * {"tgId", "token"}, its cmd 1 (connected) with its tgId (0 signed out), or ?tgId= in the URL
 * ties the connection to a user, cmd -1 unties it;
 * every client message is kept in state "socketLog". push() sends to one user or to all.
 */
package stub.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class SocketServer {
    private static final List<Conn> CONNS = new CopyOnWriteArrayList<>();

    static final class Conn {
        final Socket socket;
        final OutputStream out;
        volatile String tgId;

        Conn(Socket socket) throws IOException {
            this.socket = socket;
            this.out = socket.getOutputStream();
        }

        synchronized void send(int opcode, byte[] payload) throws IOException {
            out.write(0x80 | opcode);
            if (payload.length < 126) {
                out.write(payload.length);
            } else if (payload.length < 65536) {
                out.write(126);
                out.write(payload.length >> 8);
                out.write(payload.length);
            } else {
                out.write(127);
                for (int i = 7; i >= 0; i--) out.write(i >= 4 ? 0 : payload.length >>> (8 * i));
            }
            out.write(payload);
            out.flush();
        }
    }

    /** Accepts on its own daemon thread; the returned Runnable closes the server and its connections. */
    static Runnable listen(ServerSocket server) {
        Thread t = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket s = server.accept();
                    Thread c = new Thread(() -> serve(s), "backend-socket");
                    c.setDaemon(true);
                    c.start();
                } catch (IOException e) {
                    // closed
                }
            }
        }, "backend-socket-accept");
        t.setDaemon(true);
        t.start();
        return () -> {
            try {
                server.close();
            } catch (IOException ignored) {
            }
            for (Conn c : CONNS) close(c);
        };
    }

    /** Sends {"cmd", "data"} to the connections of tgId, or to all when tgId is null; returns how many. */
    static int push(String tgId, int cmd, JsonElement data) {
        JsonObject msg = new JsonObject();
        msg.addProperty("cmd", cmd);
        msg.add("data", data);
        byte[] bytes = Backend.GSON.toJson(msg).getBytes(StandardCharsets.UTF_8);
        int n = 0;
        for (Conn c : CONNS) {
            if (tgId != null && !tgId.equals(c.tgId)) continue;
            try {
                c.send(1, bytes);
                n++;
            } catch (IOException e) {
                close(c);
            }
        }
        System.out.println("socket push cmd=" + cmd + " user=" + tgId + " to " + n + " connection(s): " + msg.get("data"));
        return n;
    }

    private static void serve(Socket socket) {
        Conn conn = null;
        try {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            // the handshake: request line and headers
            HeadStream headStream = new HeadStream(in);
            BufferedReader head = new BufferedReader(new InputStreamReader(headStream, StandardCharsets.ISO_8859_1));
            String requestLine = head.readLine(), key = null, line;
            while ((line = head.readLine()) != null && !line.isEmpty()) {
                if (line.toLowerCase().startsWith("sec-websocket-key:")) key = line.substring(18).trim();
            }
            // readLine ends the blank line at its CR: the LF after it is still to be taken, before the frames
            while (headStream.read() >= 0) {
                // up to the end of the head
            }
            if (requestLine == null || key == null) {
                socket.getOutputStream().write("HTTP/1.1 400 Bad Request\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                socket.close();
                return;
            }
            String accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
                    .digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").getBytes(StandardCharsets.ISO_8859_1)));
            conn = new Conn(socket);
            conn.out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                    + "Sec-WebSocket-Accept: " + accept + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
            Matcher m = Pattern.compile("[?&]tgId=([^& ]+)").matcher(requestLine);
            if (m.find()) conn.tgId = m.group(1);
            CONNS.add(conn);
            System.out.println("socket open " + requestLine);
            JsonObject hello = new JsonObject();
            hello.addProperty("cmd", 1000);
            synchronized (Store.class) {
                hello.add("data", Store.obj("socket").get("pingDelayMs"));
            }
            conn.send(1, Backend.GSON.toJson(hello).getBytes(StandardCharsets.UTF_8));
            // frames
            ByteArrayOutputStream message = new ByteArrayOutputStream();
            while (true) {
                int b0 = in.readUnsignedByte(), b1 = in.readUnsignedByte();
                int opcode = b0 & 0x0f;
                long len = b1 & 0x7f;
                if (len == 126) len = in.readUnsignedShort();
                else if (len == 127) len = in.readLong();
                byte[] mask = new byte[4];
                if ((b1 & 0x80) != 0) in.readFully(mask);
                byte[] payload = new byte[(int) len];
                in.readFully(payload);
                for (int i = 0; i < payload.length; i++) payload[i] ^= mask[i % 4];
                if (opcode == 8) {
                    conn.send(8, payload.length >= 2 ? new byte[]{payload[0], payload[1]} : new byte[0]);
                    break;
                } else if (opcode == 9) {
                    conn.send(10, payload);
                } else if (opcode == 0 || opcode == 1) {
                    message.write(payload);
                    if ((b0 & 0x80) != 0) {
                        received(conn, message.toString(StandardCharsets.UTF_8));
                        message.reset();
                    }
                }
            }
        } catch (Exception e) {
            // the client went away
        } finally {
            if (conn != null) close(conn);
            else try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static void received(Conn conn, String text) {
        JsonObject msg;
        try {
            msg = JsonParser.parseString(text).getAsJsonObject();
        } catch (RuntimeException e) {
            return;
        }
        int cmd = msg.has("cmd") ? msg.get("cmd").getAsInt() : Integer.MIN_VALUE;
        JsonElement data = msg.get("data");
        if (cmd == 0 && data != null && data.isJsonObject() && data.getAsJsonObject().has("tgId")) {
            conn.tgId = data.getAsJsonObject().get("tgId").getAsString();
        } else if (cmd == 1 && data != null && data.isJsonPrimitive()) {
            conn.tgId = data.getAsString();
        } else if (cmd == -1) {
            conn.tgId = null;
        }
        System.out.println("socket read user=" + conn.tgId + ": " + text);
        synchronized (Store.class) {
            if (!Store.root().has("socketLog")) Store.root().add("socketLog", new com.google.gson.JsonArray());
            Store.root().getAsJsonArray("socketLog").add(msg);
        }
    }

    private static void close(Conn c) {
        CONNS.remove(c);
        try {
            c.socket.close();
        } catch (IOException ignored) {
        }
    }

    /** Reads the handshake one byte at a time up to the blank line, so no frame byte is buffered away. */
    private static final class HeadStream extends java.io.InputStream {
        private final java.io.InputStream in;
        private int last4;
        private boolean done;

        HeadStream(java.io.InputStream in) {
            this.in = in;
        }

        @Override
        public int read() throws IOException {
            if (done) return -1;
            int b = in.read();
            last4 = (last4 << 8) | (b & 0xff);
            if (last4 == 0x0d0a0d0a) done = true;
            return b;
        }

        @Override
        public int read(byte[] buf, int off, int len) throws IOException {
            if (len == 0) return 0;
            int b = read();
            if (b < 0) return -1;
            buf[off] = (byte) b;
            return 1;
        }
    }
}
