/*
 * Keeps one TCP connection to the A lane server on a static SocketChannel that is shared by the
 * service, its reader and its writer. onStartCommand() takes the server address from the intent,
 * marks the service running and starts a connector thread. After connecting, that thread binds the
 * service through AppManager and starts a writer thread and a reader thread. The reader decodes
 * incoming lines and passes them to MessageRouter, while send() hands byte arrays to the writer.
 * onDestroy() flags both threads to stop and closes the channel.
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

public class ALaneService extends Service {

    /**
     * Set from the serverIp extra in onStartCommand() and read by the connector thread.
     */
    public static String serverIp = "";

    /**
     * Keeps this value while the start intent's serverPort extra is empty; any other extra
     * replaces it.
     */
    public static int serverPort = 80;

    /**
     *  A 레인 채널 서비스
     */
    public static SocketChannel channel;

    public ALaneWriter writer;
    public ALaneReader reader;

    /**
     * Set by startWriter(); send() checks it and starts a writer itself if none has been started.
     */
    public boolean writerStarted = false;

    /**
     * Non-null from onStartCommand() until the connection fails or the service is destroyed;
     * isRunning() reports it, and onStartCommand() uses it to ignore repeat starts.
     */
    public static ALaneService instance = null;

    public final IBinder binder = new ALaneBinder();

    public class ALaneBinder extends Binder {

        public ALaneService getService() {
            return ALaneService.this;
        }

    }

    /**
     * Sets writerStarted once the writer is set, before the thread starts. Each call creates
     * another writer and thread bound to whatever channel holds at that moment.
     */
    public final void startWriter() {
        writer = new ALaneWriter(channel);
        writerStarted = true;
        new Thread(writer).start();
    }

    public final void startReader() {
        reader = new ALaneReader(channel);
        new Thread(reader).start();
    }

    public final void startConnector() {
        ALaneConnector connector = new ALaneConnector();
        new Thread(connector).start();
    }

    /**
     * Does nothing unless the shared channel is connected. The writer holds a single pending
     * array, so a second send before the writer thread picks up the first replaces it.
     */
    public void send(byte[] bytes) {
        if (channel != null && channel.isConnected()) {
            if (!this.writerStarted) {
                startWriter();
            } else if (this.writer == null || bytes == null) {
                return;
            }
            writer.queue(bytes);
        }
    }

    /**
     * 내부 채널에서 수신받은 메시지를 메시지라우터로 전달.
     */
    public class ALaneReader implements Runnable {

        public SocketChannel channel;
        public boolean stopped = false;

        public ALaneReader(SocketChannel channel) {
            try {
                this.channel = channel;
            } catch (Exception ex) {
                Logger.error(ex.toString());
            }
        }

        public void stop() {
            stopped = true;
        }

        @Override
        public void run() {
            // Incoming bytes are decoded as EUC-KR. Each newline-ended piece is routed as one
            // A lane message.
            CharsetDecoder decoder = Charset.forName("euc_kr").newDecoder()
                    .onMalformedInput(CodingErrorAction.REPLACE).onUnmappableCharacter(CodingErrorAction.REPLACE);
            // The byte buffer is compacted, never cleared, so bytes that end partway through a
            // character stay at its front.
            ByteBuffer buffer = ByteBuffer.allocate(2048);
            CharBuffer chars = CharBuffer.allocate(2048);
            StringBuilder stringBuilder = new StringBuilder();
            try {
                while (!Thread.currentThread().isInterrupted()) {
                    if (channel != null && channel.isConnected() && !stopped) {

                        int bytesRead;
                        // The channel is non-blocking, so read returns 0 once no data is waiting
                        // and the outer loop polls again; -1 means the server closed the
                        // connection.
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
                                        .handleMessage(Constants.Lane.A_LANE, split[i]);
                            }
                            stringBuilder = new StringBuilder(split[split.length - 1]);
                        }
                        // Closing and throwing sends an end of stream down the same catch path as
                        // a read error.
                        if (bytesRead == -1) {
                            channel.close();
                            throw new IOException();
                        }
                    } else {
                        // A reader that was stopped, or whose channel is no longer connected, ends
                        // here quietly without opening the disconnect screen.
                        break;
                    }
                }
            } catch (Exception ex) {
                Logger.error(ex.toString());
                // stopped is set first, so the disconnect screen opens at most once per reader.
                // Nothing opens after stop() has been called or while the app shuts down.
                if (!this.stopped && !AppManager.isShuttingDown) {
                    this.stopped = true;
                    ((BaseActivity) AppManager.getInstance().getCurrentActivity())
                            .openDisconnectLaneScreen();
                }
            }
        }
    }

    /**
     * A 레인 서버로 메시지 전송
     */
    public class ALaneWriter implements Runnable {

        public final SocketChannel channel;

        /**
         * hasPending and pending form a one-slot queue shared by send() callers and the writer
         * thread; queue() and the clearing step both lock the writer, so an array queued during a
         * write is not cleared by mistake.
         */
        public volatile boolean hasPending = false;

        public volatile byte[] pending;
        public boolean closing = false;

        public ALaneWriter(SocketChannel channel) {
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

            // Polls until interrupted, disconnected or close() is called.
            while (!Thread.currentThread().isInterrupted() &&
                    this.channel != null &&
                    this.channel.isConnected() &&
                    !this.closing) {

                // The slot is checked on every pass, with no wait between passes.
                if (this.hasPending) {
                    byte[] sent = this.pending;
                    try {
                        ByteBuffer buff = ByteBuffer.wrap(sent);
                        // A non-blocking write can take only part of the buffer, so it repeats
                        // until every byte is out.
                        while (buff.hasRemaining()) {
                            this.channel.write(buff);
                        }

                        // The text quit or shutdown, decoded with the default charset, closes the
                        // channel after a 5 second pause; the loop then ends through its
                        // isConnected() check.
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
                    // Cleared even after an IOException, so failed bytes are never retried. Bytes
                    // queued meanwhile stay for the next pass.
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


    /**
     * A 레인 서버로 접속
     */
    public class ALaneConnector implements Runnable {
        @Override
        public void run() {
            try {
                // The channel is stored before connecting so that the failure path can close it.
                setChannel(SocketChannel.open());
                InetAddress inetAddress = InetAddress.getByName(getServerIp());
                SocketAddress socketAddress = new InetSocketAddress(inetAddress, getServerPort());
                // SocketChannel.open() gives a blocking channel, so connect waits until the
                // connection is made; only after that does the channel switch to non-blocking for
                // the reader's polling reads.
                getChannel().connect(socketAddress);
                getChannel().configureBlocking(false);

                // The writer and reader start only after a successful connect, and aLaneStarted is
                // set after both threads have been started.
                AppManager.getInstance().bindALaneService();

                launchWriter(ALaneService.this);
                launchReader(ALaneService.this);

                AppManager.getInstance().aLaneStarted = true;
            } catch (IOException ex) {
                // After a failure the service no longer counts as running, so a later start
                // command can try again, and the opened channel is closed and cleared.
                Logger.error(ex.toString());
                AppManager.getInstance().aLaneStarted = false;
                instance = null;
                try {
                    if (getChannel() != null) {
                        getChannel().close();
                        setChannel(null);
                    }
                } catch (IOException ex2) {
                    Logger.error(ex2.toString());
                }

                ((BaseActivity) AppManager.getInstance().getCurrentActivity())
                        .openDisconnectScreen();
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
     * A repeat start while instance is set returns at once without reconnecting. A null intent
     * starts nothing and leaves the service not running.
     */
    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        if (isRunning()) {
            return Service.START_STICKY_COMPATIBILITY;
        }

        super.onStartCommand(intent, flags, startId);

        if (intent != null) {

            serverIp = intent.getStringExtra("serverIp");

            // Only an empty serverPort keeps the current port; any other value is parsed as an
            // integer.
            if (!Objects.equals("", intent.getStringExtra("serverPort")))
                serverPort = Integer.parseInt(intent.getStringExtra("serverPort"));

            instance = this;
            startConnector();
        }

        return Service.START_STICKY;
    }

    /**
     * Flags the reader and writer to stop, and in the finally block closes and clears the shared
     * channel even if flagging threw; both threads also end once the channel is no longer
     * connected.
     */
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

    public static void launchWriter(ALaneService service) {
        service.startWriter();
    }

    public static void launchReader(ALaneService service) {
        service.startReader();
    }

    /**
     * startWriter() and startReader() each use whichever channel was last set here.
     */
    public static void setChannel(SocketChannel channel) {
        ALaneService.channel = channel;
    }


}
