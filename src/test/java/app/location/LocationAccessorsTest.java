/*
 * Checks that the static accessors keep bearing, speed and vertical accuracy on a Location
 * independently: setting one raises only its own has-flag, and each value reads back as set.
 */
package app.location;

import static app.location.LocationAccessors.*;
import static org.junit.Assert.*;

import android.location.Location;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocationAccessorsTest {

    @Test
    public void accuraciesSetReadAndReported() {
        Location l = new Location("gps");
        setBearingAccuracy(l, 3f);
        assertTrue(hasBearingAccuracy(l));
        assertFalse(hasSpeedAccuracy(l));
        assertFalse(hasVerticalAccuracy(l));
        setSpeedAccuracy(l, 2f);
        setVerticalAccuracy(l, 5f);
        assertTrue(hasSpeedAccuracy(l));
        assertTrue(hasVerticalAccuracy(l));
        // A delta of 0 demands exactly the float that was stored.
        assertEquals(3f, getBearingAccuracy(l), 0);
        assertEquals(2f, getSpeedAccuracy(l), 0);
        assertEquals(5f, getVerticalAccuracy(l), 0);
    }
}
