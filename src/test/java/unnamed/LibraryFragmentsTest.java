package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ApiKey;

import java.time.ZonedDateTime;
import java.util.*;
import java.util.concurrent.locks.ReentrantLock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Runs the library fragments that carry logic of their own (the connection managers need a looper and Log). */
@RunWith(RobolectricTestRunner.class)
public class LibraryFragmentsTest {
    static final class Beta implements hu {}
    static final class Alpha implements hu {}

    /** Records what a manager reports. */
    static final class Events implements ConnectionEvents {
        final List<String> seen = new ArrayList<>();
        public void onStateChanged(int state, boolean proxyError) { seen.add("suspended " + state); }
        public void onDataReady(Bundle data) { seen.add("connected"); }
        public void onFailed(ConnectionResult result) { seen.add("failed " + result.getErrorCode()); }
    }

    static ResultTask<Map<ApiKey<?>, String>> failedTask(Exception e) {
        return new ResultTask<Map<ApiKey<?>, String>>() {
            public boolean isSuccessful() { return false; }
            public Exception getException() { return e; }
        };
    }

    static ApiKey<?> key(String name) {
        return ApiKey.getSharedApiKey(new Api<>(name, new Api.AbstractClientBuilder<Api.Client, Api.ApiOptions.NoOptions>() {},
                new Api.ClientKey<>()), Api.ApiOptions.NO_OPTIONS, null);
    }

    @Test
    public void sunCalculatorGivesCivilTwilightInSeoulAndMidnightSunInSvalbard() {
        SunCalculator sun = new SunCalculator();
        long noon = ZonedDateTime.parse("2024-06-21T12:00+09:00").toInstant().toEpochMilli();
        sun.computeTimes(noon, 37.5665, 126.978);
        assertEquals(0, sun.polarState);
        // civil dawn 04:41 and dusk 20:28 Seoul time, within five minutes
        assertEquals(ZonedDateTime.parse("2024-06-21T04:41+09:00").toInstant().toEpochMilli(), sun.sunrise, 300_000);
        assertEquals(ZonedDateTime.parse("2024-06-21T20:28+09:00").toInstant().toEpochMilli(), sun.sunset, 300_000);
        sun.computeTimes(noon + 11 * 3_600_000L, 37.5665, 126.978);
        assertEquals(1, sun.polarState);
        sun.computeTimes(noon, 78.2, 15.6);
        assertEquals(0, sun.polarState);
        assertEquals(-1, sun.sunrise);
    }

    @Test
    public void encodingsAreEqualByName() {
        assertEquals(Encoding.of("json"), new Encoding("json"));
        assertEquals(new Encoding("json").hashCode(), Encoding.of("json").hashCode());
        assertNotEquals(Encoding.of("json"), Encoding.of("proto"));
        assertEquals("Encoding{name=\"proto\"}", Encoding.of("proto").toString());
        assertEquals("name is null", assertThrows(NullPointerException.class, () -> Encoding.of(null)).getMessage());
    }

    @Test
    public void classNameComparatorOrdersByCanonicalName() {
        List<hu> items = new ArrayList<>(Arrays.asList(new Beta(), new Alpha(), new Beta()));
        items.sort(new ClassNameComparator(new du()));
        assertEquals(Arrays.asList(Alpha.class, Beta.class, Beta.class), Arrays.asList(items.get(0).getClass(), items.get(1).getClass(), items.get(2).getClass()));
        assertThrows(NullPointerException.class, () -> new ClassNameComparator(null).compare(new hu() {}, new Alpha()));
    }

    @Test
    public void preconditionsThrowWithTheirMessages() {
        assertEquals("java.lang.String must be set", assertThrows(IllegalStateException.class, () -> Preconditions.checkSet(null, String.class)).getMessage());
        assertEquals("no id", assertThrows(NullPointerException.class, () -> Preconditions.requireNonNullWithMessage(null, "no id")).getMessage());
        assertEquals("id", Preconditions.requireNonNull("id"));
    }

    @Test
    public void codedExceptionKeepsCodeAndMessage() {
        CodedException e = new CodedException(404, "not found");
        assertEquals(404 + " not found", e.getCode() + " " + e.getMessage());
    }

    @Test
    public void connectionlessCallbackMarksUnresolvableFailuresUnavailable() {
        ApiKey<?> a = key("A"), b = key("B");
        Map<String, ApiClientEntry> clients = Map.of("a", new ApiClientEntry(a), "b", new ApiClientEntry(b));
        Events events = new Events();
        ConnectionlessClientManager manager = new ConnectionlessClientManager(clients, true, events);
        manager.connecting = true;
        Map<ApiKey<?>, ConnectionResult> results = Map.of(a, ConnectionResult.RESULT_SUCCESS, b, new ConnectionResult(ConnectionResult.NETWORK_ERROR));
        new ConnectionlessResultCallback(manager).onComplete(failedTask(new AvailabilityException(results)));
        assertEquals(ConnectionResult.SUCCESS, manager.resultMap.get(a).getErrorCode());
        assertEquals(ConnectionResult.API_UNAVAILABLE, manager.resultMap.get(b).getErrorCode());
        assertFalse(manager.connecting);
        assertEquals(Collections.singletonList("failed 16"), events.seen);

        // any other exception leaves no results and fails with code 8
        manager.connecting = true;
        new ConnectionlessResultCallback(manager).onComplete(failedTask(new IllegalStateException("boom")));
        assertTrue(manager.resultMap.isEmpty());
        assertEquals(Arrays.asList("failed 16", "failed 8"), events.seen);
    }

    @Test
    public void clientConnectionManagerMovesThroughItsStates() {
        ReentrantLock lock = new ReentrantLock();
        Map<GoogleApi.ClientKey<?>, GoogleApi.ApiRequest> clients = new HashMap<>();
        GoogleApi<Object> api = new GoogleApi<>("api", new GoogleApi.ClientKey<>());
        clients.put(api.getClientKey(), null); // only the number of clients matters to the states
        Events events = new Events();
        int[] prepared = {0};
        ClientConnectionManager manager = new ClientConnectionManager(null, () -> prepared[0]++, lock, Looper.getMainLooper(),
                new AvailabilityProvider(), clients, new ClientSettings(Collections.emptySet()), Collections.emptyMap(), null,
                new ArrayList<>(), events);
        assertFalse(manager.isConnected() || manager.isConnecting());

        manager.connect();
        assertTrue(manager.isConnecting());
        manager.onConnected(null);
        assertTrue(manager.isConnected());
        assertEquals(1, prepared[0]);
        manager.onConnectionSuspended(1);
        assertFalse(manager.isConnected() || manager.isConnecting());

        manager.connect();
        manager.onClientConnectionFailed(new ConnectionResult(ConnectionResult.TIMEOUT), api, false);
        assertFalse(manager.isConnecting());
        assertEquals(ConnectionResult.TIMEOUT, manager.connectionResult.getErrorCode());
        assertEquals(1, manager.connectionResults.size());
        manager.clearConnectionFailures();
        assertTrue(manager.connectionResults.isEmpty());
        assertEquals(Arrays.asList("connected", "suspended 1", "failed 14"), events.seen);

        // with no client left to wait for, a blocking connect succeeds at once
        clients.clear();
        lock.lock(); // blockingConnect waits under the manager's lock
        assertTrue(manager.blockingConnect().isSuccess() && manager.isConnected());
        lock.unlock();
    }
}
