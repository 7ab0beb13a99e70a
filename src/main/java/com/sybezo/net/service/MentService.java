/*
 * Opens a separate TCP link to a fixed port and only reads from it. onCreate opens the static
 * socket. onStartCommand marks the service running and starts ConnectTask, which connects, makes
 * the socket non-blocking and then starts a MentReader thread. The reader decodes incoming bytes
 * as UTF-8 and stops when the link ends or a read fails.
 */
package com.sybezo.net.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.channels.SocketChannel;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;

import unnamed.Logger;

public class MentService extends Service {

	/**
	 * isRunning reads this. It is set in onStartCommand and cleared only in onDestroy.
	 */
	public static MentService instance = null;

	public static SocketChannel socket;		// Socket TCP Channel

	public final IBinder binder = new MentService.LocalBinder();
	public class LocalBinder extends Binder {
	}

	public final void startReader() {
		MentReader reader = new MentReader(getSocket());
		Thread thread = new Thread(reader);
		thread.start();
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return binder;
	}

	/**
	 * The socket is opened here, before any start command, so ConnectTask expects it to exist
	 * already.
	 */
	@Override
	public void onCreate() {
		super.onCreate();

		try {
			getApplicationContext();
			socket = SocketChannel.open();
		} catch (IOException e) {
			Logger.error(e.toString());
		}
	}

	@Override
	public void onDestroy() {
		try {
			socket.close();
			socket = null;
		} catch (IOException e) {
			Logger.error(e.toString());
		}

		instance = null;
		super.onDestroy();
	}

	public static SocketChannel getSocket() {

		return socket;
	}

	public static boolean isRunning() {
		return instance != null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A repeated start leaves the running link and its reader alone.
		if (isRunning()) return START_STICKY_COMPATIBILITY;

		super.onStartCommand(intent, flags, startId);

		// Execute Connecting Thread
		instance = this;
		startConnect();

		return START_STICKY;
	}

	public final void startConnect() {

		Thread thread = new Thread(new ConnectTask());
		thread.start();
	}

	/**
	 * True only when the static socket exists and is connected; the reader loop checks this on
	 * each pass.
	 */
	public final boolean isConnected() {

		if(socket != null && socket.isConnected()) return true;
		else return false;
	}

	/**
	 * connect blocks until the link is up or fails, so this runs on its own thread. The reader is
	 * started only after a successful connect; any failure is just logged.
	 */
	public class ConnectTask implements Runnable {

		public long startTime;

		@Override
		public void run() {

			try {
				InetAddress serverAddr = InetAddress.getByName("");
				startTime = System.currentTimeMillis();
				getSocket().connect(new InetSocketAddress(serverAddr, 10109));
				getSocket().configureBlocking(false);
				System.currentTimeMillis();

				startReader();
			} catch (Exception e) {
				Logger.error(e.toString());
			}
		}
	}

	public class MentReader implements Runnable {

		public boolean stopped = false;
		public SocketChannel channel;

		public MentReader(SocketChannel channel) {

			try {
				this.channel = channel;
			}
			catch (Exception e) {
				Logger.error(e.toString());
			}
		}

		@Override
		public void run() {

			long sTime = 0;

			ByteBuffer buffer = ByteBuffer.allocate(2048);
			CharsetDecoder decoder = Charset.forName("utf-8").newDecoder()
					.onMalformedInput(CodingErrorAction.REPLACE).onUnmappableCharacter(CodingErrorAction.REPLACE);
			CharBuffer chars = CharBuffer.allocate(2048);

			try {
				// Runs until interrupted, stopped, the server closes the link, or the shared socket
				// is no longer connected. msg starts empty on each pass.
				while (!Thread.currentThread().isInterrupted() && isConnected() && !stopped) {
					sTime = System.currentTimeMillis();

					String msg = "";
					int readLen;

					// Reads until the channel has nothing waiting (0) or has ended (-1). The outer
					// loop then checks the link and tests for -1.
					while ((readLen = this.channel.read(buffer)) > 0) {
						buffer.flip();

						// Each chunk read is decoded as UTF-8 and appended to msg; a character cut
						// by the end of the read stays in the buffer for the next.
						decoder.decode(buffer, chars, false);
						chars.flip();
						msg += chars.toString();
						chars.clear();
						buffer.compact();
					}
					// -1: the server closed the link, so the reader stops as on a lost link.
					if (readLen == -1) break;
				}
			} catch (IOException e) {
				Logger.error(e.toString());
			}

			// This is logged on every way out: a stop, a lost link, end of stream or an
			// IOException.
			Logger.debug("BLaneService", "MentService RecvRunnable is stopped.");
		}
	}
}
