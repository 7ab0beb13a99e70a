/*
 * Plain JUnit checks of two library classes. The first is SunCalculator.computeTimes, which fills
 * polarState, sunrise and sunset from an epoch-millisecond time, a latitude and a longitude. The
 * second is ClassNameComparator, used to sort OrderedItem instances.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.time.ZonedDateTime;
import java.util.*;

import org.junit.Test;

/** Runs the library fragments that carry logic of their own. */
public class LibraryFragmentsTest {
    /**
     * Beta is listed before Alpha and the list starts unsorted, so the sort must move Alpha to the
     * front.
     */
    static final class Beta implements OrderedItem {}
    static final class Alpha implements OrderedItem {}

    @Test
    public void sunCalculatorGivesCivilTwilightInSeoulAndMidnightSunInSvalbard() {
        SunCalculator sun = new SunCalculator();
        long noon = ZonedDateTime.parse("2024-06-21T12:00+09:00").toInstant().toEpochMilli();
        sun.computeTimes(noon, 37.5665, 126.978);
        assertEquals(0, sun.polarState);
        // civil dawn 04:41 and dusk 20:28 Seoul time, within five minutes
        assertEquals(ZonedDateTime.parse("2024-06-21T04:41+09:00").toInstant().toEpochMilli(), sun.sunrise, 300_000);
        assertEquals(ZonedDateTime.parse("2024-06-21T20:28+09:00").toInstant().toEpochMilli(), sun.sunset, 300_000);
        // Eleven hours after noon is 23:00 in Seoul, past the expected dusk, and the state changes
        // to 1.
        sun.computeTimes(noon + 11 * 3_600_000L, 37.5665, 126.978);
        assertEquals(1, sun.polarState);
        sun.computeTimes(noon, 78.2, 15.6);
        assertEquals(0, sun.polarState);
        // At latitude 78.2 the state stays 0, but sunrise comes back as -1.
        assertEquals(-1, sun.sunrise);
    }

    @Test
    public void classNameComparatorOrdersByCanonicalName() {
        List<OrderedItem> items = new ArrayList<>(Arrays.asList(new Beta(), new Alpha(), new Beta()));
        items.sort(new ClassNameComparator(new ComparatorOwner()));
        assertEquals(Arrays.asList(Alpha.class, Beta.class, Beta.class), Arrays.asList(items.get(0).getClass(), items.get(1).getClass(), items.get(2).getClass()));
        // An anonymous class has a null canonical name; comparing one with a null owner throws
        // NullPointerException.
        assertThrows(NullPointerException.class, () -> new ClassNameComparator(null).compare(new OrderedItem() {}, new Alpha()));
    }
}
