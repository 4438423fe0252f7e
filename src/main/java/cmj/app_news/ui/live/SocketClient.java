package cmj.app_news.ui.live;

import cmj.app_news.ui.live.liveupdate.UpdateLiveDiscuss;
import cmj.app_news.ui.live.liveupdate.UpdateLiveHost;
import cmj.baselibrary.data.result.GetLiveDiscussResult;
import cmj.baselibrary.data.result.GetLiveHostSpeakResult;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.net.Socket;
import java.nio.Buffer;
import java.nio.CharBuffer;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * Socket服务对象
 */

public class SocketClient {
    /**
     * All connection state is static, so there is one socket, reader, writer and timer per
     * process.
     */
    private static final String TAG = "SocketClient";
    private static Socket socket;
    private static Reader reader;
    private static Writer writer;
    // 每隔30秒进行一次对长连接的心跳检测
    public static Timer heartbeatTimer;
    public static String userId;
    public static String userName;
    private static String host; // IP，根据实际情况入参
    private static int port; // 端口，根据实际情况入参
    public static int reconnectDelay;
    private static String clientVersion = "Android-8.0-4.0.0";
    private static String loginJson;

    private static final DateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
    private static boolean closed = false;
    // Counts the calls of connect, so that a retry after a failure knows whether a screen has
    // connected anew while it waited.
    private static int connections;

    private static SocketClient instance;
    private SocketClient() {
        instance = this;
    }

    public static SocketClient getInstance() {
        return instance;
    }

    private static UpdateLiveHost hostListener;
    private static UpdateLiveDiscuss discussListener;

    /**
     * The arguments are stored in static fields so every reconnect path can call connect again
     * with the same values. Each call creates a new heartbeat timer.
     */
    public static synchronized void connect(final String host,
                                            final int port, String userId, int delay, String userName,
                                            UpdateLiveHost hostListener, UpdateLiveDiscuss discussListener) {
        closed = false;
        connections++;
        heartbeatTimer = new Timer();
        SocketClient.host = host;
        SocketClient.port = port;
        SocketClient.userId = userId;
        SocketClient.userName = userName;
        SocketClient.reconnectDelay = delay;
        SocketClient.hostListener = hostListener;
        SocketClient.discussListener = discussListener;
        // The login JSON is built once per connect, with an empty token and type 0. The heartbeat
        // and LoginSender resend this same text.
        loginJson = com.alibaba.fastjson.JSON.toJSONString(new SocketLoginMessage("", 0, userId, userName, clientVersion));
        // The socket is opened off the main thread, since Android rejects network calls on the
        // main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    socket = new Socket(host, port);
                    writer = new OutputStreamWriter(socket.getOutputStream());
                    reader = new InputStreamReader(socket.getInputStream());
                    // The login is written before the reader thread starts, so the server sees it
                    // first.
                    writer.write(loginJson);
                    writer.flush();
                    startHeartbeat();

                    new Thread(new MessageReader()).start();
                } catch (Exception e) {
                    e.printStackTrace();
                    retryLater();
                }
            }
        }).start();
    }

    private static synchronized void startHeartbeat() {
        TimerTask task = new TimerTask() {
            @Override
            public void run() { // 只要是socket正常就发送心跳，这样可以维持socket状态。
                try {
                    writer.write(loginJson);
                    writer.flush();
                } catch (Exception e) {
                    e.printStackTrace();
                    heartbeatTimer.cancel();
                    retryLater();
                }
            }
        };
        // The first beat fires immediately, then one every 30000 ms. A failed write cancels this
        // timer and reconnects after reconnectDelay seconds.
        heartbeatTimer.schedule(task, 0, 30000);
    }

    // 处理服务端返回
    private static class MessageReader implements Runnable {
        @Override
        public void run() {
            try {
                // Up to 1024 chars are read per call. Chunks accumulate until they hold a whole
                // JSON object, however the reads split it. Example: a 1500-char message arrives as
                // 1024 + 476.
                CharBuffer buff = CharBuffer.allocate(1024);
                StringBuffer msgBuffer = new StringBuffer();
                while (reader != null && reader.read(buff) != -1) {
                    ((Buffer) buff).flip();
                    msgBuffer.append(buff);

                    for (int end; (end = messageEnd(msgBuffer)) > 0; ) {
                        String message = msgBuffer.substring(0, end);

                        // Only text containing "dotype" is dispatched. dotype 1 or 2 goes to the
                        // host listener, and every other value goes to the discussion listener.
                        if (message.contains("dotype")) {
                            JSONObject jsonObject = new JSONObject(message);
                            if (jsonObject.getInt("dotype") == 1 || jsonObject.getInt("dotype") == 2) { //1.战况2.置顶
                                hostListener.updateHostItem(com.alibaba.fastjson.JSON.parseObject(jsonObject.get("msgobj").toString(), GetLiveHostSpeakResult.class));
                            } else { //讨论
                                discussListener.updateDiscussItem(com.alibaba.fastjson.JSON.parseObject(jsonObject.get("msgobj").toString(), GetLiveDiscussResult.class));
                            }
                        }

                        // Every complete message is taken off the buffer, whether or not it was
                        // dispatched; what follows it waits there for the rest of its message.
                        msgBuffer.delete(0, end);
                    }
                }
                // The server has closed the connection.
                throw new EOFException();
            } catch (Exception e) {
                e.printStackTrace();
                // A read failure or the end of the stream.
                retryLater();
            }
        }
    }

    // The length of the first whole JSON object in the text, up to its closing brace (braces in
    // strings not counted), or 0 while the text holds none.
    private static int messageEnd(CharSequence text) {
        int depth = 0;
        boolean inString = false;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (inString) {
                if (c == '\\') {
                    i++;
                } else if (c == '"') {
                    inString = false;
                }
            } else if (c == '"') {
                inString = true;
            } else if (c == '{') {
                depth++;
            } else if (c == '}' && --depth <= 0) {
                return i + 1;
            }
        }
        return 0;
    }

    // Unless the screen has closed the client, a failure closes the socket, streams and timer, then
    // connects again after reconnectDelay seconds.
    private static void retryLater() {
        int attempt;
        synchronized (SocketClient.class) {
            if (closed) return;
            close(true);
            closed = false;
            attempt = connections;
        }
        pause();
        reconnect(attempt);
    }

    // Connects again with the stored values, unless the screen has closed the client or connected
    // anew meanwhile.
    private static synchronized void reconnect(int attempt) {
        if (!closed && attempt == connections) {
            connect(SocketClient.host, SocketClient.port, SocketClient.userId, SocketClient.reconnectDelay, SocketClient.userName, SocketClient.hostListener, SocketClient.discussListener);
        }
    }

    private static void pause() {
        try {
            Thread.sleep(reconnectDelay * 1000L);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    // 发送登录信息
    private static void sendLoginAsync() {

        new Thread(new LoginSender()).start();
    }

    private static class LoginSender implements Runnable {

        @Override
        public void run() {
            try {
                writer.write(loginJson);
                writer.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    public static synchronized void close(boolean closeHeartbeat) {
        // closed is set first, so a reader thread failing on the closed socket does not reconnect.
        // Each field is nulled only after its close succeeds.
        closed = true;
        if (socket != null) {
            try {
                socket.close();
                socket = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (reader != null) {
            try {
                reader.close();
                reader = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (writer != null) {
            try {
                writer.close();
                writer = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // With closeHeartbeat false, the timer keeps running.
        if (heartbeatTimer != null && closeHeartbeat) {
            heartbeatTimer.cancel();
            heartbeatTimer = null;
        }
    }
}
