// Stand-in for zxing-android-embedded's BarcodeCallback: receives a scan and its result points.
package com.journeyapps.barcodescanner;

import java.util.List;

public interface BarcodeCallback {

    void barcodeResult(BarcodeResult result);

    void possibleResultPoints(List resultPoints);
}
