package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * IM: the long connection is a plain socket on a port of its own (im/login names it). A client sends its
 * session id as the first line, gets "ok", then receives one JSON message a line. Chat messages
 * ({"type", "from", "content"}) count as unread for their receiver; custom messages are sent as they are.
 */
final class ImEndpoints {

    private final BackendServer server;
    private final ServerSocket listener;
    private final Map<String, List<OutputStream>> connections = new HashMap<>();
    private final Map<String, Integer> unread = new HashMap<>();

    private ImEndpoints(BackendServer server) throws IOException {
        this.server = server;
        listener = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        daemon(() -> {
            while (true) {
                Socket socket = listener.accept();
                daemon(() -> serve(socket));
            }
        });
    }

    static ImEndpoints register(BackendServer server) {
        ImEndpoints im;
        try {
            im = new ImEndpoints(server);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        server.route("/im/login", request -> {
            request.user();
            JsonObject address = new JsonObject();
            address.addProperty("ip", im.listener.getInetAddress().getHostAddress());
            address.addProperty("port", im.listener.getLocalPort());
            return address;
        });
        // A chat message (type and content) or a custom message (body, a JSON object) to user "to".
        server.route("/im/send", request -> {
            String from = request.user().get("name").getAsString();
            String to = request.param("to");
            if (!server.users.containsKey(to)) {
                throw new BackendServer.ApiError("E_USER_NOT_EXISTS", "No user with number " + to);
            }
            JsonObject message;
            if (request.params.containsKey("body")) {
                JsonElement body = JsonParser.parseString(request.param("body"));
                if (!body.isJsonObject()) {
                    throw new BackendServer.ApiError("E_PARAM", "The body must be a JSON object");
                }
                message = body.getAsJsonObject();
            } else {
                message = new JsonObject();
                message.addProperty("type", request.param("type"));
                message.addProperty("from", from);
                message.addProperty("content", request.param("content"));
                im.unread.merge(to, 1, Integer::sum);
            }
            im.push(to, message);
            return null;
        });
        server.route("/message/unread", request -> im.unread.getOrDefault(request.user().get("name").getAsString(), 0));
        return im;
    }

    /** Writes the message to every connection of the user; called while holding the server. */
    void push(String user, JsonObject message) {
        List<OutputStream> outs = connections.getOrDefault(user, new ArrayList<>());
        outs.removeIf(out -> !write(out, message.toString()));
    }

    private void serve(Socket socket) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
        OutputStream out = socket.getOutputStream();
        String session = in.readLine();
        String user;
        synchronized (server) {
            user = server.sessions.get(session);
            write(out, user == null ? "E_SESSION" : "ok");
            if (user != null) {
                connections.computeIfAbsent(user, u -> new ArrayList<>()).add(out);
            }
        }
        try {
            while (user != null && in.readLine() != null) {
                // the client sends nothing more; the connection ends when it closes
            }
        } finally {
            synchronized (server) {
                connections.getOrDefault(user, new ArrayList<>()).remove(out);
            }
            socket.close();
        }
    }

    static boolean write(OutputStream out, String line) {
        try {
            out.write((line + "\n").getBytes(StandardCharsets.UTF_8));
            out.flush();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    interface Job {
        void run() throws IOException;
    }

    static void daemon(Job job) {
        Thread thread = new Thread(() -> {
            try {
                job.run();
            } catch (IOException ignored) {
                // the connection closed
            }
        }, "im-server");
        thread.setDaemon(true);
        thread.start();
    }
}
