/*
 * Static helpers that read, test and set the bearing, speed and vertical accuracy values of an
 * android.location.Location, mostly through its own getters and setters. The clear methods instead
 * edit the object's fields-mask byte through reflection. Each one reads the byte from the Field
 * that LocationFields supplies, ANDs it with the complement of the matching bit mask and writes
 * the result back, clearing that one bit while the others stay set. Reflection failures are
 * rethrown as linkage errors, with the original exception kept as the cause.
 */
package app.location;

import android.location.Location;

import compat.LocationFields;

public abstract class LocationAccessors {

    public static float getBearingAccuracy(Location location) {
        return location.getBearingAccuracyDegrees();
    }

    public static float getSpeedAccuracy(Location location) {
        return location.getSpeedAccuracyMetersPerSecond();
    }

    public static float getVerticalAccuracy(Location location) {
        return location.getVerticalAccuracyMeters();
    }

    /**
     * The matching get value is meaningful only when these return true.
     */
    public static boolean hasBearingAccuracy(Location location) {
        return location.hasBearingAccuracy();
    }

    public static boolean hasSpeedAccuracy(Location location) {
        return location.hasSpeedAccuracy();
    }

    public static boolean hasVerticalAccuracy(Location location) {
        return location.hasVerticalAccuracy();
    }

    public static void clearBearingAccuracyFlag(Location location) {
        try {
            // Example: a mask byte of 0b0111 with a bit mask of 0b0010 becomes 0b0101; the cast
            // back to byte is needed because Java widens the & result to int.
            LocationFields.getFieldsMaskField().setByte(location, (byte) (LocationFields.getFieldsMaskField().getByte(location) & ~LocationFields.getBearingAccuracyMask()));
        } catch (NoSuchFieldException ex) {
            // Wrapping the checked exception in an Error means callers need no throws clause;
            // initCause keeps the original exception.
            throw (NoSuchFieldError) new NoSuchFieldError().initCause(ex);
        } catch (IllegalAccessException ex) {
            throw (IllegalAccessError) new IllegalAccessError().initCause(ex);
        }
    }

    public static void clearSpeedAccuracyFlag(Location location) {
        try {
            LocationFields.getFieldsMaskField().setByte(location, (byte) (LocationFields.getFieldsMaskField().getByte(location) & ~LocationFields.getSpeedAccuracyMask()));
        } catch (NoSuchFieldException ex) {
            throw (NoSuchFieldError) new NoSuchFieldError().initCause(ex);
        } catch (IllegalAccessException ex) {
            throw (IllegalAccessError) new IllegalAccessError().initCause(ex);
        }
    }

    public static void clearVerticalAccuracyFlag(Location location) {
        try {
            LocationFields.getFieldsMaskField().setByte(location, (byte) (LocationFields.getFieldsMaskField().getByte(location) & ~LocationFields.getVerticalAccuracyMask()));
        } catch (NoSuchFieldException | IllegalAccessException ex) {
            throw (IllegalAccessError) new IllegalAccessError().initCause(ex);
        }
    }

    public static void setBearingAccuracy(Location location, float bearingAccuracyDegrees) {
        location.setBearingAccuracyDegrees(bearingAccuracyDegrees);
    }

    public static void setSpeedAccuracy(Location location, float speedAccuracyMetersPerSecond) {
        location.setSpeedAccuracyMetersPerSecond(speedAccuracyMetersPerSecond);
    }

    public static void setVerticalAccuracy(Location location, float verticalAccuracyMeters) {
        location.setVerticalAccuracyMeters(verticalAccuracyMeters);
    }
}
