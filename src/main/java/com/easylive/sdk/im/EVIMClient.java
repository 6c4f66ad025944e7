package com.easylive.sdk.im;

import android.os.Handler;
import android.os.Looper;

import com.easylive.sdk.im.annotation.EVIMMessageReceiver;
import com.easylive.sdk.im.annotation.EVIMUnknownMessageType;
import com.easylive.sdk.im.entity.EVIMMessageEntity;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The IM long connection: a socket to the IM address the server gives at IM sign-in (IMModel). The client
 * sends its session id as the first line, the server answers "ok" and then writes one JSON message a line.
 * Messages whose "type" is a MessageType are chat messages; all others are custom messages.
 */
public class EVIMClient {

    private static final EVIMClient INSTANCE = new EVIMClient();

    private final ReceiverManager receiverManager = new ReceiverManager();
    private Socket socket;
    private String session;
    private boolean connected;

    public static EVIMClient getInstance() {
        return INSTANCE;
    }

    public ReceiverManager getReceiverManager() {
        return receiverManager;
    }

    /** Whether the connection is up and signed in with this session. */
    public synchronized boolean isLoggedIn(String session) {
        return connected && session.equals(this.session);
    }

    /** Connects to the IM server with this session, closing any earlier connection. */
    public synchronized void connect(String ip, int port, String session) {
        close();
        this.session = session;
        Socket s = new Socket();
        socket = s;
        Thread thread = new Thread(() -> read(s, ip, port, session), "im-connection");
        thread.setDaemon(true);
        thread.start();
    }

    private synchronized void close() {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
            socket = null;
        }
        connected = false;
    }

    private void read(Socket s, String ip, int port, String session) {
        try {
            s.connect(new InetSocketAddress(ip, port));
            OutputStream out = s.getOutputStream();
            out.write((session + "\n").getBytes(StandardCharsets.UTF_8));
            out.flush();
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            if (!"ok".equals(in.readLine())) {
                return;
            }
            setConnected(s, true);
            for (String line = in.readLine(); line != null; line = in.readLine()) {
                String message = line;
                new Handler(Looper.getMainLooper()).post(() -> receiverManager.dispatch(message));
            }
        } catch (IOException e) {
            // the connection is gone; IMModel.checkLogin connects again
        } finally {
            setConnected(s, false);
        }
    }

    private synchronized void setConnected(Socket s, boolean value) {
        if (s == socket) {
            connected = value;
        }
    }

    /** The objects whose annotated methods receive the messages, called on the main thread. */
    public static class ReceiverManager {

        private final List<Object> receivers = new CopyOnWriteArrayList<>();
        private final Gson gson = new Gson();

        public void register(Object receiver) {
            if (!receivers.contains(receiver)) {
                receivers.add(receiver);
            }
        }

        public void unregister(Object receiver) {
            receivers.remove(receiver);
        }

        void dispatch(String message) {
            EVIMMessageEntity chat = null;
            try {
                chat = gson.fromJson(message, EVIMMessageEntity.class);
            } catch (JsonParseException ignored) {
            }
            for (Object receiver : receivers) {
                for (Method method : receiver.getClass().getMethods()) {
                    EVIMMessageReceiver filter = method.getAnnotation(EVIMMessageReceiver.class);
                    if (chat != null && chat.getType() != null) {
                        if (filter != null && Arrays.asList(filter.monitorFilter()).contains(chat.getType())) {
                            invoke(method, receiver, chat);
                        }
                    } else if (method.isAnnotationPresent(EVIMUnknownMessageType.class)) {
                        invoke(method, receiver, message);
                    }
                }
            }
        }

        private static void invoke(Method method, Object receiver, Object argument) {
            try {
                method.invoke(receiver, argument);
            } catch (IllegalAccessException | InvocationTargetException e) {
                throw new IllegalStateException(e.getCause() != null ? e.getCause() : e);
            }
        }
    }
}
