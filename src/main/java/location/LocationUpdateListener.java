package location;

import com.google.android.gms.location.LocationResult;

/** Receives the location results a LocationPermissionDialog collects. */
public interface LocationUpdateListener {

    void onLocationResult(LocationResult locationResult);
}
