/*
 * Coordinates the connection of a set of API clients by handing most calls to a replaceable state
 * object: DisconnectedState, then ConnectionManager while connecting, then Connection once
 * connected. The set* methods take the shared lock, swap the state, call begin on it and signal
 * every thread waiting on the condition. blockingConnect relies on that signal to learn that an
 * attempt has ended. Client callbacks take the same lock before forwarding to the current state.
 * Results and errors are posted as messages 1 and 2 to StateHandler on the given looper.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.internal.ClientSettings;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;

import javax.annotation.concurrent.GuardedBy;

import unnamed.ConnectionState.ClientCallbacks;

public final class ClientConnectionManager implements ConnectionController, ConnectionFailedCallback {

	public final Context context;

	public final Lock lock;

	public final GoogleApiAvailabilityLight settings;

	/**
	 * Clients keyed by ClientKey; dump looks up each API's client here by that API's key.
	 */
	public final Map<GoogleApi.ClientKey<?>, GoogleApi.ApiRequest> clients;

	public final ClientSettings clientSettings;

	public final Map<GoogleApi<?>, Boolean> optionalApis;

	public final GoogleApi.ClientBuilder<? extends ApiResult, ApiOptions> clientBuilder;

	/**
	 * Volatile so isConnected, isConnecting and getState can read the current state without the
	 * lock; the set* methods replace it while holding the lock.
	 */
	public volatile ClientCallbacks state;

	@Override
	@GuardedBy("mLock")
	public final ConnectionResult blockingConnect() {
		this.connect();

		// A loop rather than a single wait, because setConnectingState also signals while the
		// state is still connecting, and await can wake spuriously.
		while (this.isConnecting()) {
			try {
				this.condition.await();
			} catch (final InterruptedException ex) {
				Thread.currentThread().interrupt();
				return new ConnectionResult(ConnectionResult.INTERRUPTED, null);
			}
		}

		if (this.isConnected()) {
			return ConnectionResult.RESULT_SUCCESS;
		} else {
			final ConnectionResult connectionResult = this.connectionResult;
			return connectionResult != null ? connectionResult : new ConnectionResult(ConnectionResult.CANCELED, null);
		}
	}


	public int pendingCount;

	@Override
	@GuardedBy("mLock")
	public final void finishIfConnected() {
		// Only the Connection state is cast here, and isConnected has just checked for exactly
		// that type.
		if(this.isConnected()) {
			((Connection)state).finish();
		}
	}

	@Override
	public final void onRelease() {
	}

	public final ClientLifecycle lifecycle;

	public final StateHandler handler;

	public final Condition condition;

	@Override
	public final boolean isConnected() {
		return this.state instanceof Connection;
	}

	public final boolean isConnecting() {
		// ConnectionManager is the state that setConnectingState installs while connecting.
		return this.state instanceof ConnectionManager;
	}

	@Override
	public final void dump(final String prefix, final FileDescriptor descriptor, final PrintWriter writer, final String[] args) {
		// innerPrefix indents each client's own dump two spaces deeper than its header line.
		final String innerPrefix = String.valueOf(prefix).concat("  ");
		writer.append(prefix).append("mState=").println(this.state);
		Iterator<GoogleApi<?>> iterator = this.optionalApis.keySet().iterator();

		while (iterator.hasNext()) {
			final GoogleApi<?> googleApi = iterator.next();
			writer.append(prefix).append(googleApi.getName()).println(":");
			this.clients.get(googleApi.getClientKey()).dump(innerPrefix, descriptor, writer, args);
		}
	}

	public ClientConnectionManager(final Context context, final ClientLifecycle lifecycle, final Lock lock, final Looper looper, final GoogleApiAvailabilityLight settings, final Map<GoogleApi.ClientKey<?>, GoogleApi.ApiRequest> clients, final ClientSettings clientSettings, final Map<GoogleApi<?>, Boolean> optionalApis, final GoogleApi.ClientBuilder<? extends ApiResult, ApiOptions> clientBuilder, final ArrayList<ClientHook> hooks, final ConnectionEvents statusListener) {
		this.context = context;
		this.lock = lock;
		this.settings = settings;
		this.clients = clients;
		this.clientSettings = clientSettings;
		this.optionalApis = optionalApis;
		this.clientBuilder = clientBuilder;
		this.lifecycle = lifecycle;
		this.statusListener = statusListener;
		// Hooks run attach before handler, condition and state are assigned, so those fields are
		// still null during attach.
		int size = hooks.size();

		for (int index = 0; index < size; ++index) {
			final ClientHook hook = hooks.get(index);
			hook.attach(this);
		}

		this.handler = new StateHandler(this, looper);
		this.condition = lock.newCondition();
		// The manager starts disconnected.
		this.state = new DisconnectedState(this);
	}

	public final ConnectionEvents statusListener;

	public final void postResult(final ResultMessage result) {
		// The message is queued on the looper given to the constructor; code 1 carries a
		// ResultMessage and code 2 in postError carries a RuntimeException.
		final Message message = this.handler.obtainMessage(1, result);
		this.handler.sendMessage(message);
	}

	public final void postError(final RuntimeException error) {
		final Message message = this.handler.obtainMessage(2, error);
		this.handler.sendMessage(message);
	}

	/**
	 * Failure from the last ended attempt, set by setDisconnectedState; blockingConnect reports
	 * CANCELED while it is null.
	 */
	public ConnectionResult connectionResult = null;

	/**
	 * Failures kept per client, cleared by clearConnectionFailures.
	 */
	public final Map<GoogleApi.ClientKey<?>, ConnectionResult> connectionResults = new HashMap<>();

	public final void setDisconnectedState(final ConnectionResult result) {
		this.lock.lock();

		try {
			// The failure is stored before the state swap and signal, so a woken blockingConnect
			// reads the new value.
			this.connectionResult = result;
			this.state = new DisconnectedState(this);
			this.state.begin();
			this.condition.signalAll();
		} finally {
			this.lock.unlock();
		}

	}

	public final void setConnectedState() {
		this.lock.lock();

		try {
			// The lifecycle is prepared before the Connection state is installed and begun.
			this.lifecycle.prepareConnected();
			this.state = new Connection(this);
			this.state.begin();
			this.condition.signalAll();
		} finally {
			this.lock.unlock();
		}

	}

	public final void setConnectingState() {
		this.lock.lock();

		try {
			this.state = new ConnectionManager(this, this.clientSettings, this.optionalApis, this.settings, this.clientBuilder, this.lock, this.context);
			this.state.begin();
			this.condition.signalAll();
		} finally {
			this.lock.unlock();
		}

	}

	@Override
	@GuardedBy("mLock")
	public final <A extends GoogleApi.AnyClient, T extends ApiCall<? extends Result, A>> T executeRequest(final T call) {
		// The call is prepared before the current state's execute sees it; whatever that state
		// returns goes back to the caller.
		call.prepare();
		return this.state.execute(call);
	}

	@Override
	public final void onConnected(final Bundle bundle) {
		this.lock.lock();

		try {
			// Taking the lock keeps the state from being swapped while it handles the callback.
			this.state.onConnected(bundle);
		} finally {
			this.lock.unlock();
		}

	}

	@Override
	public final void onConnectionSuspended(final int cause) {
		this.lock.lock();

		try {
			this.state.onConnectionSuspended(cause);
		} finally {
			this.lock.unlock();
		}

	}

	@Override
	public final void onClientConnectionFailed(final ConnectionResult result, final GoogleApi<?> api, final boolean optional) {
		this.lock.lock();

		try {
			this.state.onClientConnectionFailed(result, api, optional);
		} finally {
			this.lock.unlock();
		}

	}

	public static Lock getLock(ClientConnectionManager manager){
		return manager.lock;
	}

	public static ClientCallbacks getState(ClientConnectionManager manager) {
		return manager.state;
	}

	@Override
	@GuardedBy("mLock")
	public final void connect() {
		// What connect does depends entirely on the current state.
		this.state.connect();
	}

	@Override
	@GuardedBy("mLock")
	public final void clearConnectionFailures() {
		// Stored per-client failures are dropped only when the current state's release returns
		// true.
		if (this.state.release()) {
			this.connectionResults.clear();
		}

	}

}
