/*
 * Opens the room's chat socket on a daemon thread, writes one greeting line, then turns each
 * received line into a JSON object and posts it to the main looper, where dispatch picks a
 * listener callback by its type. The volatile socket field ties the two threads together. join and
 * release set it under the object's lock. Every posted message checks that its socket is still the
 * current one before it reaches the listener. A channel can be joined again once its socket is
 * closed, whether release or the server ended the stream.
 */
package app.core.base.support;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.easylive.sdk.network.session.SessionManager;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.qz.video.bean.socket.ChatGiftEntity;
import com.qz.video.bean.socket.ChatMessageEntity;
import com.qz.video.bean.socket.InfoUpdate;
import com.qz.video.bean.socket.JoinOk;
import com.qz.video.bean.socket.NewComment;
import com.qz.video.bean.socket.WatchingUserEntity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * The chat channel of a solo room: a socket to the room's address (the call's chat ip and port). join sends
 * {"vid", "sessionid"} as the first line, then reads one JSON message a line, {"type", "data"}, on a background
 * thread and hands each to the listener on the main thread. release closes it.
 */
public class SoloChannel {
    /**
     * The abstract callbacks are called on the main thread from dispatch; onNotice alone has an
     * empty default body, so subclasses may leave it out.
     */
    public abstract static class SoloChannelListener {
        public abstract void onJoinOk(JoinOk joinOk);

        public abstract void onNewComment(NewComment comment);

        public void onNotice(String notice) {
        }

        public abstract void onUserJoin(List<WatchingUserEntity> users);

        public abstract void onUserLeave(List<WatchingUserEntity> users);

        public abstract void onGiftList(List<ChatGiftEntity> gifts);

        public abstract void onMessageList(List<ChatMessageEntity> messages);

        public abstract void onInfoUpdate(InfoUpdate info);
    }

    /**
     * One Gson list type, built once and shared by user_join and user_leave, since both carry the
     * same payload.
     */
    private static final Type USERS = new TypeToken<List<WatchingUserEntity>>() {
    }.getType();

    /**
     * Index 0 is the vid sent in the greeting, 1 the host and 2 the port as a decimal string; for
     * example a port of "9000" is parsed to 9000 in read.
     */
    private final String[] room;
    private final SoloChannelListener listener;
    /**
     * Handler on the main looper, so listener callbacks never run on the reading thread.
     */
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();
    /**
     * The socket of the current join, or null after release; volatile because runnables posted by
     * the reader read it on the main thread while join and release write it.
     */
    private volatile Socket socket;

    /** room: vid, host, port. */
    public SoloChannel(Context context, String[] room, SoloChannelListener listener, boolean isSolo) {
        this.room = room;
        this.listener = listener;
    }

    /** Connects, unless the channel is connected already. */
    public synchronized void join(boolean firstJoin) {
        // A socket that is not yet connected also reports isClosed false, so a second join while
        // the first is still connecting returns here too.
        if (socket != null && !socket.isClosed()) {
            return;
        }
        Socket s = new Socket();
        // The field is set before the thread starts, so the identity check in read already matches
        // this socket for the very first message.
        socket = s;
        JsonObject hello = new JsonObject();
        hello.addProperty("vid", room[0]);
        hello.addProperty("sessionid", SessionManager.INSTANCE.getSessionId());
        // Connecting and reading block, so both happen on this thread; the greeting is built here
        // on the caller's thread, with the session id current at the moment of joining.
        Thread thread = new Thread(() -> read(s, hello.toString()), "solo-channel");
        // Daemon, so a reader blocked on the socket does not keep the process alive.
        thread.setDaemon(true);
        thread.start();
    }

    private void read(Socket s, String hello) {
        try {
            s.connect(new InetSocketAddress(room[1], Integer.parseInt(room[2])));
            OutputStream out = s.getOutputStream();
            // The greeting is a single line ended by a newline, the same framing that readLine
            // expects for incoming messages.
            out.write((hello + "\n").getBytes(StandardCharsets.UTF_8));
            out.flush();
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            // Loops until readLine returns null, meaning the server closed the stream; when
            // release closes the socket instead, readLine throws and control lands in the catch.
            for (String line = in.readLine(); line != null; line = in.readLine()) {
                // Each line must hold one complete JSON object; it is parsed here, off the main
                // thread, and only the parsed result is posted.
                JsonObject message = JsonParser.parseString(line).getAsJsonObject();
                main.post(() -> {
                    // Drops messages from a socket that release or a later join has replaced;
                    // after release the field is null, so nothing from the old reader reaches the
                    // listener.
                    if (socket == s) {
                        dispatch(message.get("type").getAsString(), message.get("data"));
                    }
                });
            }
        } catch (IOException e) {
            // the room closed or the channel was released
        } finally {
            // Closes s however the loop ended; because the field may still point to s, the next
            // join then sees it closed and connects anew.
            close(s);
        }
    }

    /**
     * Converts data with Gson into the type the chosen callback takes; a type not listed falls to
     * default and is ignored.
     */
    private void dispatch(String type, JsonElement data) {
        switch (type) {
            case "join_ok":
                listener.onJoinOk(gson.fromJson(data, JoinOk.class));
                break;
            case "user_join":
                listener.onUserJoin(gson.fromJson(data, USERS));
                break;
            case "user_leave":
                listener.onUserLeave(gson.fromJson(data, USERS));
                break;
            case "new_comment":
                listener.onNewComment(gson.fromJson(data, NewComment.class));
                break;
            case "gifts":
                listener.onGiftList(gson.fromJson(data, new TypeToken<List<ChatGiftEntity>>() {
                }.getType()));
                break;
            case "messages":
                listener.onMessageList(gson.fromJson(data, new TypeToken<List<ChatMessageEntity>>() {
                }.getType()));
                break;
            case "info_update":
                listener.onInfoUpdate(gson.fromJson(data, InfoUpdate.class));
                break;
            default:
                break;
        }
    }

    /**
     * Closing the socket ends the reader's blocking read, and clearing the field makes runnables
     * already posted for it skip dispatch.
     */
    public synchronized void release() {
        close(socket);
        socket = null;
    }

    /**
     * Accepts null because release may run before any join; close errors are ignored since the
     * socket is being dropped anyway.
     */
    private static void close(Socket s) {
        try {
            if (s != null) {
                s.close();
            }
        } catch (IOException ignored) {
        }
    }

    /** The gift and notice layers draw no frames here (GiftAnimationController), so the channel feeds them nothing. */
    public Object getGiftSource() {
        return null;
    }

    public Object getNotificationSource() {
        return null;
    }
}
