package location;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Looper;

import asia.postas.frp.frappuccino.R;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;

/**
 * Asks for the location permission (after a short explanation) and, once it is granted, requests
 * location updates, handing each result to the listener.
 */
public class LocationPermissionDialog extends LocationCallback {

    /** Matched in the activity's onRequestPermissionsResult. */
    private static final int REQUEST_CODE = 1010;

    private final Activity activity;
    private final LocationUpdateListener listener;

    /** Null until startLocationService() runs. */
    public FusedLocationProviderClient fusedLocationClient;

    public LocationPermissionDialog(Activity activity, LocationUpdateListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Starts the location service at once when fine location is already granted; otherwise
     * explains why and, on OK, asks for the permission. The answer arrives in the activity's
     * onRequestPermissionsResult with REQUEST_CODE.
     */
    public void show() {
        if (activity.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            startLocationService();
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(R.string.location_dialog_message)
                .setPositiveButton(R.string.dialog_confirm_ok, (dialog, which) ->
                        activity.requestPermissions(new String[] {
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION
                        }, REQUEST_CODE))
                .show();
    }

    public void startLocationService() {
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(activity);
        fusedLocationClient.requestLocationUpdates(this, Looper.getMainLooper());
    }

    @Override
    public void onLocationResult(LocationResult locationResult) {
        listener.onLocationResult(locationResult);
    }
}
