/*
 * Keeps one TCP link for the C lane. onStartCommand takes the server address from the intent and
 * starts ConnectTask, which connects, makes the socket non-blocking and starts one writer thread
 * and one reader thread. The socket, address and running instance are static, so getSocket and
 * isRunning describe the single live link. Outgoing bytes pass through send into the writer's
 * one-message slot. Incoming EUC-KR text is cut at newlines and each message goes to MessageRouter
 * under Constants.Lane.C_LANE.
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

public class CLaneService extends Service {

	/**
	 * Set in onStartCommand before connecting and cleared on connect failure and in onDestroy, so
	 * a start that arrives while a connect is under way is ignored.
	 */
	public static CLaneService instance = null;
	public static String serverIp = "";	// 서버 IP
	public static int serverPort = 80;		// 서버 PORT

	/**
	 * ConnectTask sets it, send checks it, and each reader and writer is given the value it holds
	 * when that reader or writer is started.
	 */
	public static SocketChannel socket;		// Socket TCP Channel
	public boolean writerActive = false;

	public CLaneService.LaneReader reader;
	public CLaneService.LaneWriter writer;

	public final IBinder binder = new CLaneService.LocalBinder();
	public class LocalBinder extends Binder {
		public CLaneService getService() {
			return CLaneService.this;
		}
	}

	/**
	 * Each call replaces the reader field, so onDestroy can stop only the latest reader.
	 */
	public final void startReader() {
		reader = new LaneReader(getSocket());
		Thread thread = new Thread(reader);
		thread.start();
	}

	public final void startWriter() {
		writer = new LaneWriter(getSocket());
		writerActive = true;
		Thread thread = new Thread(writer);
		thread.start();
	}

	/**
	 * Drops the call when no connected socket exists. If no writer has been started yet, one is
	 * started and data is submitted at once. Otherwise a null writer or null data returns without
	 * sending.
	 */
	public void send(byte[] data) {
		
		if (getSocket() == null || !getSocket().isConnected()) {
			return;
		}

		if (!writerActive) startWriter();
		else if (writer == null) {
			return;
		}
		else if (data == null) {
			return;
		}


		writer.submit(data);
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return binder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	/**
	 * Stops reader and writer only by flag, so their threads end on their next loop pass. The
	 * socket is closed in finally, so it is closed even if stopping throws.
	 */
	@Override
	public void onDestroy() {
		try {
			if (null != reader) reader.stop();
			if (null != writer) writer.stop();
		} catch (Exception e) {
			Logger.error(e.toString());
		}
		finally {
			try {
				if (getSocket() != null) {
					socket.close();
					socket = null;
				}
			} catch (IOException e) {
				Logger.error(e.toString());
			}
		}
		instance = null;
		super.onDestroy();
	}

	public static SocketChannel getSocket() {
		
		return socket;
	}
	
	public static void setSocket(SocketChannel s) {
		socket = s;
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

	/**
	 * An empty serverPort extra keeps the previous port, which is 80 until a port is parsed. A
	 * null intent connects nothing and leaves instance unset.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		if (isRunning()) return START_STICKY_COMPATIBILITY;

		super.onStartCommand(intent, flags, startId);

		// Execute Connecting Thread
		if (intent != null) {
			serverIp = intent.getStringExtra("serverIp");
			if (!Objects.equals("", intent.getStringExtra("serverPort")))
				serverPort = Integer.parseInt(intent.getStringExtra("serverPort"));
			instance = this;
			startConnect();
		}

		return START_STICKY;
	}

	public final void startConnect() {
		Thread thread = new Thread(new ConnectTask());
		thread.start();
	}

	

	/**
	 * Runs on its own thread because connect blocks. The channel becomes non-blocking only after
	 * the link is up. On IOException the flag and instance are cleared and the socket is closed
	 * and nulled, so send then drops data and a later start can connect again.
	 */
	public class ConnectTask implements Runnable {
		
		@Override
		public void run() {
			
			try {
				setSocket(SocketChannel.open());
				InetAddress serverAddr = InetAddress.getByName(getServerIp());
				getSocket().connect(new InetSocketAddress(serverAddr, getServerPort()));
				getSocket().configureBlocking(false);

				// Service Bind
				AppManager.getInstance().bindCLaneService();

				// Start Socket Writer
				startWriter();

				// Start Socket Reader
				startReader();

				// Mark CLane as started
				AppManager.getInstance().cLaneStarted = true;

			} catch (IOException e) {
				Logger.error(e.toString());
					
				// Mark CLane as stopped
				AppManager.getInstance().cLaneStarted = false;
				instance = null;

				try {
					if (getSocket() != null) {
						getSocket().close();
						setSocket(null);
					}
				} catch (IOException ex) {
					Logger.error(ex.toString());
				}
			}
		}
	}

	/**
	 * Because the channel is non-blocking, read returns 0 when nothing is waiting, and the outer
	 * loop then checks stopped and the connection again.
	 */
	public class LaneReader implements Runnable {
		public SocketChannel channel;
		public boolean stopped;

		public LaneReader(SocketChannel channel) {
			stopped = false;

			try {
				this.channel = channel;
			}
			catch (Exception e) {
				Logger.error(e.toString());
			}
		}

		public void stop() {
			stopped = true;
		}

		@Override
		public void run() {
			StringBuilder line = new StringBuilder("");
			CharsetDecoder decoder = Charset.forName("euc_kr").newDecoder()
					.onMalformedInput(CodingErrorAction.REPLACE).onUnmappableCharacter(CodingErrorAction.REPLACE);
			ByteBuffer buffer = ByteBuffer.allocate(2048);
			CharBuffer chars = CharBuffer.allocate(2048);
			String[] tokens;
			String msg;

			try {
				while (!Thread.currentThread().isInterrupted() && this.channel != null) {
					// Leaving here is silent; only the catch path tells the activity.
					if (!this.channel.isConnected() || stopped) return;

					int readLen = 0;
					// Each chunk is decoded as EUC-KR; a character cut by the end of the read stays in
					// the buffer for the next. Each newline-ended piece is routed; for example "A\nB\n"
					// gives "A" and "B", and the piece after the last newline waits in line.
					while ((readLen = channel.read(buffer)) > 0) {
						//NEED TO CHECK charset
						buffer.flip();
						// endOfInput false leaves a partial multibyte sequence in buffer, and
						// compact moves it to the front. EUC-KR gives at most one char per byte,
						// so chars, which is as large as buffer, holds the output of one call.
						decoder.decode(buffer, chars, false);
						chars.flip();
						line.append(chars);
						chars.clear();
						buffer.compact();

						msg = line.toString();
						// Limit -1 keeps a trailing empty token. "A\n" gives ["A", ""], so A is
						// routed and line becomes empty. Without the limit the result would be
						// ["A"], and A would stay pending and never be routed.
						tokens = msg.split("\n", -1);
						for (int i = 0; i < tokens.length - 1; i++) {
							MessageRouter.getInstance().handleMessage(Constants.Lane.C_LANE, tokens[i]);
						}

						line = new StringBuilder(tokens[tokens.length - 1]);
					}

					// -1 means the server closed its end; throwing sends this case through the
					// same catch as a read error.
					if (readLen == -1) {
						channel.close();
						throw new IOException();
					}
				}
			} catch (Exception e) {
				Logger.error(e.toString());
				// While the app shuts down the closed lane is only logged; otherwise the current
				// activity gets onLaneClosed("C_LANE").
				if (!(AppManager.isShuttingDown)) {
					BaseActivity activity = (BaseActivity)AppManager.getInstance().getCurrentActivity();
					activity.onLaneClosed("C_LANE");
				}
			}
		}
	}

	public class LaneWriter implements Runnable {
		public final SocketChannel channel;
		public volatile byte[] data;
		public volatile boolean hasData = false;
		public boolean stopped;


		public LaneWriter(SocketChannel channel) {
			this.channel = channel;
			stopped = false;
		}

		/**
		 * There is only one slot, so a second submit before the thread picks up the first replaces
		 * it.
		 */
		public synchronized void submit(byte[] data) {
			this.data = data;
			hasData = true;
		}

		public void stop() {
			stopped = true;
		}

		@Override
		public void run() {
			ByteBuffer buffer = ByteBuffer.allocate(1024);
			ByteBuffer writeBuffer;

			while (!Thread.currentThread().isInterrupted() && this.channel != null) {
				if (!this.channel.isConnected() || stopped) return;

				if (hasData) {
					byte[] sent = data;
					try {
						// A non-blocking write may take only part of the buffer, so the loop below
						// repeats until all bytes are written.
						writeBuffer = ByteBuffer.wrap(sent);

						while (writeBuffer.hasRemaining()) channel.write(writeBuffer);

						// The payload is decoded with the platform charset for this check. After
						// "quit" or "shutdown" the writer waits five seconds and then closes the
						// channel.
						if (new String(sent).equals("quit") || new String(sent).equals("shutdown")) {
							try {
								Thread.sleep(5000);
							}
							catch (Exception e) {
								Logger.error(e.toString());
							}
							channel.close();
						}
					} catch (IOException e) {
						Logger.error(e.toString());
					}

					// Cleared even when the write throws, so a failed message is not retried. Data
					// submitted meanwhile stays for the next pass.
					synchronized (this) {
						if (data == sent) {
							hasData = false;
							data = null;
						}
					}
				}
			}
		}
	}
}
