// Stand-in for androidx.core's LocationCompat reflection holder: Location's hidden mask field and constants.
package compat;

import android.location.Location;

import java.lang.reflect.Field;

public final class LocationFields {

    private static Field fieldsMaskField;
    private static Field bearingAccuracyMaskField;
    private static Field speedAccuracyMaskField;
    private static Field verticalAccuracyMaskField;

    private LocationFields() {
    }

    /** Location's mFieldsMask, made accessible. */
    public static Field getFieldsMaskField() throws NoSuchFieldException {
        if (fieldsMaskField == null) {
            fieldsMaskField = declaredField("mFieldsMask");
        }
        return fieldsMaskField;
    }

    public static int getBearingAccuracyMask() throws NoSuchFieldException, IllegalAccessException {
        if (bearingAccuracyMaskField == null) {
            bearingAccuracyMaskField = declaredField("HAS_BEARING_ACCURACY_MASK");
        }
        return bearingAccuracyMaskField.getInt(null);
    }

    public static int getSpeedAccuracyMask() throws NoSuchFieldException, IllegalAccessException {
        if (speedAccuracyMaskField == null) {
            speedAccuracyMaskField = declaredField("HAS_SPEED_ACCURACY_MASK");
        }
        return speedAccuracyMaskField.getInt(null);
    }

    public static int getVerticalAccuracyMask() throws NoSuchFieldException, IllegalAccessException {
        if (verticalAccuracyMaskField == null) {
            verticalAccuracyMaskField = declaredField("HAS_VERTICAL_ACCURACY_MASK");
        }
        return verticalAccuracyMaskField.getInt(null);
    }

    private static Field declaredField(String name) throws NoSuchFieldException {
        Field field = Location.class.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
