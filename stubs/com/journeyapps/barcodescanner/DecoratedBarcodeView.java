// Stand-in for zxing-android-embedded's DecoratedBarcodeView: the scanning view plus a status line.
package com.journeyapps.barcodescanner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

public class DecoratedBarcodeView extends FrameLayout {

    private final BarcodeView barcodeView;

    private final TextView statusView;

    public DecoratedBarcodeView(Context context) {
        this(context, null);
    }

    public DecoratedBarcodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        barcodeView = new BarcodeView(context);
        addView(barcodeView);
        statusView = new TextView(context);
        addView(statusView);
    }

    /** The scanning view. */
    public BarcodeView getBarcodeView() {
        return barcodeView;
    }

    /** Decodes once: the next decoded frame goes to the callback. */
    public void decodeSingle(BarcodeCallback callback) {
        barcodeView.decodeSingle(callback);
    }

    public void setStatusText(String text) {
        statusView.setText(text);
    }

    public void resume() {
        barcodeView.resume();
    }

    public void pause() {
        barcodeView.pause();
    }
}
