// Stand-in for zxing-android-embedded's CaptureManager: plays feedback and returns a scan to its activity.
package scanner;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import feedback.ScanFeedback;

public class ScanCaptureManager {

    public final Activity activity;
    public final DecoratedBarcodeView barcodeView;
    public final ScanFeedback feedback;
    public final Handler handler;

    public ScanCaptureManager(Activity activity, DecoratedBarcodeView barcodeView) {
        this.activity = activity;
        this.barcodeView = barcodeView;
        this.feedback = new ScanFeedback();
        this.handler = new Handler(Looper.getMainLooper());
    }

    /** Sets RESULT_OK with the text in the "SCAN_RESULT" extra and finishes the activity. */
    public void returnResult(ScanResult scanResult) {
        Intent intent = new Intent();
        intent.putExtra("SCAN_RESULT", scanResult.result.text);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
