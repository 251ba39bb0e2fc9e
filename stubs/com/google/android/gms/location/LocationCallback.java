// Stand-in for Play services' LocationCallback: what receives the fused provider's results.
package com.google.android.gms.location;

public abstract class LocationCallback {

    public abstract void onLocationResult(LocationResult locationResult);
}
