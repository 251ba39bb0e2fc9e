// Stand-in for zxing-android-embedded's BarcodeResult: wraps the decoded result.
package scanner;

import decoding.DecodedResult;

public class ScanResult {

    public final DecodedResult result;

    public ScanResult(DecodedResult result) {
        this.result = result;
    }
}
