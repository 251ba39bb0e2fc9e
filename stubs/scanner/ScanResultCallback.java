// Stand-in for zxing-android-embedded's BarcodeCallback: receives a scan and its result points.
package scanner;

import java.util.List;

public interface ScanResultCallback {

    void onResult(ScanResult scanResult);

    void onResultPoints(List list);
}
