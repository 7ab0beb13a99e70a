/*
 * Keeps one TCP connection to the B lane server on its own static SocketChannel, with the same
 * start, connect, read and write flow as the A lane service. onStartCommand() reads the address
 * and launches a connector thread. That thread connects, binds the service through AppManager and
 * starts a writer and a reader. The reader routes newline-ended EUC-KR messages under the B lane.
 * This service differs from the A lane service in two ways: a reader failure calls onLaneClosed(),
 * and a failed connect resets state without opening any screen.
 */
package com.sybezo.net.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.sybezo.BaseActivity;
import com.sybezo.ref.AppManager;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.channels.SocketChannel;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;
import java.util.Objects;

import unnamed.Constants;
import unnamed.Logger;
import unnamed.MessageRouter;

public class BLaneService extends Service {

    /**
     * Filled from the start intent; the port stays 80 while the serverPort extra is empty.
     */
    public static String serverIp = "";

    public static int serverPort = 80;

    public static SocketChannel channel;

    public BLaneWriter writer;

    public BLaneReader reader;

    /**
     * Lets send() start a writer itself if the connector has not already started one.
     */
    public boolean writerStarted = false;

    /**
     * Non-null from onStartCommand() until a failed connect or onDestroy(); it blocks repeat
     * starts.
     */
    public static BLaneService instance = null;

    public final IBinder binder = new BLaneBinder();

    public class BLaneBinder extends Binder {

        public BLaneService getService() {
            return BLaneService.this;
        }

    }

    /**
     * Sets writerStarted once the writer is set, before the thread starts. Each call creates a
     * new writer and thread on the current static channel.
     */
    public final void startWriter() {
        writer = new BLaneWriter(channel);
        writerStarted = true;
        new Thread(writer).start();
    }

    public final void startReader() {
        reader = new BLaneReader(channel);
        new Thread(reader).start();
    }

    public final void startConnector() {
        BLaneConnector connector = new BLaneConnector();
        new Thread(connector).start();
    }

    /**
     * Ignored while the channel is missing or not connected. Because the writer keeps one pending
     * array, a later call before the writer picks up the earlier one overwrites it.
     */
    public void send(byte[] bytes) {
        if (channel != null && channel.isConnected()) {
            if (!writerStarted) {
                startWriter();
            } else {
                if (writer == null || bytes == null) return;
            }
            writer.queue(bytes);
        }
    }

    public class BLaneReader implements Runnable {

        public SocketChannel channel;
        public boolean stopped = false;

        public BLaneReader(SocketChannel channel) {
            try {
                this.channel = channel;
            } catch (Exception ex) {
                Logger.error(ex.toString());
            }
        }

        public void stop() {
            this.stopped = true;
        }

        @Override
        public void run() {
            // Decodes as EUC-KR and routes each newline-ended piece under the B lane.
            CharsetDecoder decoder = Charset.forName("euc_kr").newDecoder()
                    .onMalformedInput(CodingErrorAction.REPLACE).onUnmappableCharacter(CodingErrorAction.REPLACE);
            // Undecoded trailing bytes survive compact(), so a multibyte character split across
            // reads is completed on the next read.
            ByteBuffer buffer = ByteBuffer.allocate(2048);
            CharBuffer chars = CharBuffer.allocate(2048);
            StringBuilder stringBuilder = new StringBuilder();
            try {
                while (!Thread.currentThread().isInterrupted()) {
                    if (channel != null && channel.isConnected() && !stopped) {

                        int bytesRead;
                        // The non-blocking read returns 0 when nothing is waiting, ending this
                        // inner loop until the next poll.
                        while ((bytesRead = channel.read(buffer)) > 0) {
                            buffer.flip();
                            // A character cut by the end of the read stays in the buffer for the next.
                            decoder.decode(buffer, chars, false);
                            chars.flip();
                            stringBuilder.append(chars);
                            chars.clear();
                            buffer.compact();

                            // The piece after the last newline is unfinished and waits in the builder.
                            String[] split = stringBuilder.toString().split("\n", -1);
                            for (int i = 0; i < split.length - 1; i++) {
                                MessageRouter.getInstance()
                                        .handleMessage(Constants.Lane.B_LANE, split[i]);
                            }
                            stringBuilder = new StringBuilder(split[split.length - 1]);
                        }
                        // End of stream is turned into an IOException so that it takes the catch
                        // path below.
                        if (bytesRead == -1) {
                            channel.close();
                            throw new IOException();
                        }
                    } else {
                        // Stopping or a disconnected channel ends the thread without notifying the
                        // activity.
                        break;
                    }
                }
            } catch (Exception ex) {
                Logger.error(ex.toString());
                // Reports the closed B lane to the current activity unless the app is shutting
                // down; this reader does not check or set stopped before doing so.
                if (!AppManager.isShuttingDown) {
                    ((BaseActivity) AppManager.getInstance().getCurrentActivity())
                            .onLaneClosed("B_LANE");
                }
            }
        }
    }

    /**
     * B 레인 서버로 메시지 전송
     */
    public class BLaneWriter implements Runnable {

        public final SocketChannel channel;
        /**
         * One-slot queue shared with send() callers; queue() and the clearing step lock the
         * writer, so a newer array queued during a write survives.
         */
        public volatile boolean hasPending = false;
        public volatile byte[] pending;
        public boolean closing = false;

        public BLaneWriter(SocketChannel channel) {
            this.channel = channel;
        }

        public synchronized void queue(byte[] bytes) {
            this.pending = bytes;
            this.hasPending = true;
        }

        public void close() {
            this.closing = true;
        }

        @Override
        public void run() {
            ByteBuffer buffer = ByteBuffer.allocate(1024);

            // Runs until interrupted, disconnected or close() is called.
            while (!Thread.currentThread().isInterrupted() && this.channel != null &&
                    this.channel.isConnected() &&
                    !this.closing) {
                if (this.hasPending) {
                    byte[] sent = this.pending;
                    try {
                        ByteBuffer buff = ByteBuffer.wrap(sent);
                        // Loops because a non-blocking write may send only part of the buffer.
                        while (buff.hasRemaining()) {
                            this.channel.write(buff);
                        }

                        // After sending quit or shutdown, the writer waits 5 seconds and closes
                        // the channel, which ends its own loop.
                        if (new String(sent).equals("quit") || new String(sent).equals("shutdown")) {
                            try {
                                Thread.sleep(5000);
                            } catch (Exception ex) {
                                Logger.error(ex.toString());
                            }
                            this.channel.close();
                        }
                    } catch (IOException ex) {
                        Logger.error(ex.toString());
                    }
                    // The slot is cleared whether the write succeeded or not, so nothing is
                    // retried. Bytes queued meanwhile stay for the next pass.
                    synchronized (this) {
                        if (this.pending == sent) {
                            this.hasPending = false;
                            this.pending = null;
                        }
                    }
                }

            }
        }
    }
    public class BLaneConnector implements Runnable {
        @Override
        public void run() {
            try {
                // The channel is stored before connecting so that the catch block can close it.
                setChannel(SocketChannel.open());
                InetAddress inetAddress = InetAddress.getByName(getServerIp());
                SocketAddress socketAddress = new InetSocketAddress(inetAddress, getServerPort());
                // The connect blocks because the channel starts in blocking mode; non-blocking
                // mode is set only after it succeeds.
                getChannel().connect(socketAddress);
                getChannel().configureBlocking(false);

                AppManager.getInstance().bindBLaneService();

                launchWriter(BLaneService.this);
                launchReader(BLaneService.this);

                // Set only after the writer and reader threads have been started.
                AppManager.getInstance().bLaneStarted = true;
            } catch (Exception ex) {
                // Any exception ends here; the lane is marked not started, the service not running
                // and the channel closed, and no screen is opened.
                Logger.error(ex.toString());
                AppManager.getInstance().bLaneStarted = false;
                instance = null;
                try {
                    if (getChannel() != null) {
                        getChannel().close();
                        setChannel(null);
                    }
                } catch (IOException ex2) {
                    Logger.error(ex2.toString());
                }
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {

        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();

    }

    public static SocketChannel getChannel() {
        return channel;
    }

    /**
     * Returns at once while instance is set; a null intent leaves the service idle and not
     * running.
     */
    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        if (isRunning()) {
            return Service.START_STICKY_COMPATIBILITY;
        }

        super.onStartCommand(intent, flags, startId);

        if (intent != null) {

            serverIp = intent.getStringExtra("serverIp");

            // An empty serverPort keeps the current port; any other value is parsed as an integer.
            if (!Objects.equals("", intent.getStringExtra("serverPort")))
                serverPort = Integer.parseInt(intent.getStringExtra("serverPort"));

            instance = this;
            startConnector();
        }

        return Service.START_STICKY;
    }

    @Override
    public void onDestroy() {

        try {
            if (this.reader != null) {
                this.reader.stop();
            }
            if (this.writer != null) {
                this.writer.close();
            }
        } catch (Exception ex) {
            Logger.error(ex.toString());
        } finally {
            try {
                if (channel != null) {
                    channel.close();
                    channel = null;
                }
            } catch (IOException ex) {
                Logger.error(ex.toString());
            }
        }

        instance = null;
        super.onDestroy();
    }

    public static String getServerIp() {
        return serverIp;
    }

    public static int getServerPort() {
        return serverPort;
    }

    public static boolean isRunning() {
        return instance != null;
    }

    public static void launchWriter(BLaneService service) {
        service.startWriter();
    }

    public static void launchReader(BLaneService service) {
        service.startReader();
    }

    /**
     * New writers and readers take the channel set here when they are constructed.
     */
    public static void setChannel(SocketChannel channel) {
        BLaneService.channel = channel;
    }

}
