// Stand-in for zxing-android-embedded's CaptureManager: plays a beep and returns a scan to its activity.
package com.journeyapps.barcodescanner;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.zxing.client.android.BeepManager;

public class CaptureManager {

    public final Activity activity;
    public final DecoratedBarcodeView barcodeView;
    public final BeepManager beepManager;
    public final Handler handler;

    public CaptureManager(Activity activity, DecoratedBarcodeView barcodeView) {
        this.activity = activity;
        this.barcodeView = barcodeView;
        this.beepManager = new BeepManager();
        this.handler = new Handler(Looper.getMainLooper());
    }

    /** Sets RESULT_OK with the text in the "SCAN_RESULT" extra and finishes the activity. */
    public void returnResult(BarcodeResult rawResult) {
        Intent intent = new Intent();
        intent.putExtra("SCAN_RESULT", rawResult.getResult().getText());
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
