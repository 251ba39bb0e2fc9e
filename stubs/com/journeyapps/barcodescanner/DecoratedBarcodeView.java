// Stand-in for zxing-android-embedded's DecoratedBarcodeView: the scanning view plus a status line.
package com.journeyapps.barcodescanner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import scanner.ScanResultCallback;

public class DecoratedBarcodeView extends FrameLayout {

    /** The scanning view. */
    public final BarcodeView P;

    private final TextView statusView;

    public DecoratedBarcodeView(Context context) {
        this(context, null);
    }

    public DecoratedBarcodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        P = new BarcodeView(context);
        addView(P);
        statusView = new TextView(context);
        addView(statusView);
    }

    /** Decodes once: the next decoded frame goes to the callback. */
    public void a(ScanResultCallback callback) {
        P.decodeSingle(callback);
    }

    public void setStatusText(String text) {
        statusView.setText(text);
    }

    public void resume() {
        P.resume();
    }

    public void pause() {
        P.c();
    }
}
