package backend;

import com.google.gson.JsonArray;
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
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

/**
 * The chat rooms of solo calls, on a plain socket of their own (the accept answer and "anchor_accept" carry it
 * as chat_ip / chat_port). A party of the call sends {"vid": its mlId, "sessionid"} as the first line, then
 * receives one JSON message a line, {"type", "data"}: join_ok (the others watching), user_join, user_leave,
 * new_comment, gifts, messages (the caller's soloquestion, to the anchor) and info_update (riceRoll_count: the
 * gift value the anchor got in this call; watching_count). Gifts sent with the call's vid to its anchor count
 * for the room ("gifts" on the call) and for the anchor's tasks (seed "anchorTasks": a call counter to reach).
 */
final class SoloRoomEndpoints {

    private final BackendServer server;
    private final ServerSocket listener;
    /** vid to the room's connections and their users. */
    private final Map<String, Map<OutputStream, String>> rooms = new HashMap<>();

    private SoloRoomEndpoints(BackendServer server) throws IOException {
        this.server = server;
        listener = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        ImEndpoints.daemon(() -> {
            while (true) {
                Socket socket = listener.accept();
                ImEndpoints.daemon(() -> serve(socket));
            }
        });
    }

    static SoloRoomEndpoints register(BackendServer server, JsonObject seed) {
        SoloRoomEndpoints rooms;
        try {
            rooms = new SoloRoomEndpoints(server);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // Anyone signed in comments in a call's room.
        server.route("/solo/room/comment", request -> {
            JsonObject user = request.user();
            String vid = request.param("vid");
            rooms.call(vid);
            JsonObject comment = new JsonObject();
            comment.add("name", user.get("name"));
            comment.add("nickname", user.get("nickname"));
            comment.addProperty("content", request.param("content"));
            rooms.push(vid, message("new_comment", comment), everyone -> true);
            return null;
        });
        server.route("/solo/question", request -> {
            request.user();
            String vid = request.param("vid");
            JsonObject question = new JsonObject();
            question.addProperty("question", request.param("question"));
            JsonObject entry = new JsonObject();
            entry.add("soloquestion", question);
            JsonArray messages = new JsonArray();
            messages.add(entry);
            String anchor = rooms.call(vid).get("anchor").getAsString();
            rooms.push(vid, message("messages", messages), anchor::equals);
            return null;
        });
        server.route("/solo/anchor/tasks", request -> {
            request.user();
            JsonObject call = rooms.call(request.param("vid"));
            JsonArray tasks = new JsonArray();
            for (JsonElement seeded : seed.getAsJsonArray("anchorTasks")) {
                JsonObject task = seeded.getAsJsonObject().deepCopy();
                long progress = GiftEndpoints.num(call, task.get("kind").getAsString());
                task.addProperty("progress", progress);
                task.addProperty("done", progress >= task.get("target").getAsLong());
                tasks.add(task);
            }
            return tasks;
        });
        return rooms;
    }

    /** {chat_ip, chat_port} of the rooms. */
    JsonObject address() {
        JsonObject address = new JsonObject();
        address.addProperty("chat_ip", listener.getInetAddress().getHostAddress());
        address.addProperty("chat_port", listener.getLocalPort());
        return address;
    }

    /** Called by gift/send: gifts worth value sent with the "vid" of a call to its anchor reach its room. */
    void gift(BackendServer.Request request, JsonObject sender, JsonObject receiver, Map<JsonObject, Integer> gifts, long value) {
        String vid = request.params.get("vid");
        JsonObject call = vid == null ? null : find(vid);
        if (call == null || !call.get("anchor").equals(receiver.get("name"))) {
            return;
        }
        call.addProperty("gifts", GiftEndpoints.num(call, "gifts") + value);
        JsonArray list = new JsonArray();
        gifts.forEach((gift, n) -> {
            JsonObject entity = new JsonObject();
            entity.add("gdid", gift.get("id"));
            entity.add("gnm", gift.get("name"));
            entity.add("type", gift.get("type"));
            entity.addProperty("gcnt", n);
            entity.add("nk", sender.get("nickname"));
            list.add(entity);
        });
        // the sender's own screen plays its gift at once
        push(vid, message("gifts", list), user -> !user.equals(sender.get("name").getAsString()));
        info(vid, call);
    }

    private void serve(Socket socket) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
        OutputStream out = socket.getOutputStream();
        JsonObject hello = JsonParser.parseString(String.valueOf(in.readLine())).getAsJsonObject();
        String vid = hello.get("vid").getAsString();
        String user;
        synchronized (server) {
            user = server.sessions.get(hello.get("sessionid").getAsString());
            JsonObject call = find(vid);
            if (user == null || call == null || !(call.get("anchor").getAsString().equals(user) || call.get("caller").getAsString().equals(user))) {
                ImEndpoints.write(out, message("error", new JsonObject()).toString());
                socket.close();
                return;
            }
            Map<OutputStream, String> room = rooms.computeIfAbsent(vid, v -> new LinkedHashMap<>());
            JsonObject joined = new JsonObject();
            joined.add("watching_list", users(room.values(), user));
            ImEndpoints.write(out, message("join_ok", joined).toString());
            push(vid, message("user_join", users(Set.of(user), null)), everyone -> true);
            room.put(out, user);
            info(vid, call);
        }
        try {
            while (in.readLine() != null) {
                // the client sends nothing more; it leaves when the connection closes
            }
        } finally {
            synchronized (server) {
                rooms.get(vid).remove(out);
                push(vid, message("user_leave", users(Set.of(user), null)), everyone -> true);
                JsonObject call = find(vid);
                if (call != null) {
                    info(vid, call);
                }
            }
            socket.close();
        }
    }

    /** The room's counters to everyone in it. */
    private void info(String vid, JsonObject call) {
        JsonObject info = new JsonObject();
        info.addProperty("riceRoll_count", GiftEndpoints.num(call, "gifts"));
        info.addProperty("watching_count", new LinkedHashSet<>(rooms.getOrDefault(vid, new HashMap<>()).values()).size());
        push(vid, message("info_update", info), everyone -> true);
    }

    /** To the room's connections of the users taken. */
    private void push(String vid, JsonObject message, Predicate<String> to) {
        rooms.getOrDefault(vid, new HashMap<>()).forEach((out, user) -> {
            if (to.test(user)) {
                ImEndpoints.write(out, message.toString());
            }
        });
    }

    /** [{name}] of the users, once each, but the one left out. */
    private static JsonArray users(Collection<String> names, String leftOut) {
        JsonArray list = new JsonArray();
        Set<String> distinct = new LinkedHashSet<>(names);
        distinct.remove(leftOut);
        for (String name : distinct) {
            JsonObject user = new JsonObject();
            user.addProperty("name", name);
            list.add(user);
        }
        return list;
    }

    /** The ongoing call whose room is vid, or null. */
    private JsonObject find(String vid) {
        for (JsonObject user : server.users.values()) {
            if (user.has("soloCall") && user.getAsJsonObject("soloCall").get("mlId").getAsString().equals(vid)) {
                return user.getAsJsonObject("soloCall");
            }
        }
        return null;
    }

    private JsonObject call(String vid) throws BackendServer.ApiError {
        JsonObject call = find(vid);
        if (call == null) {
            throw new BackendServer.ApiError("E_SOLO_NO_CALL", "The call has ended");
        }
        return call;
    }

    private static JsonObject message(String type, JsonElement data) {
        JsonObject message = new JsonObject();
        message.addProperty("type", type);
        message.add("data", data);
        return message;
    }
}
