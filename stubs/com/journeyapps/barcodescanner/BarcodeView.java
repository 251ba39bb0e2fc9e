// Stand-in for zxing-android-embedded's camera scanning view: frames come in as Bitmaps instead of from a camera.
package com.journeyapps.barcodescanner;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.Arrays;
import java.util.Map;

public class BarcodeView extends View {

    /** Like the camera, the view is paused until resume() is called. */
    private boolean paused = true;

    private BarcodeCallback pendingCallback;

    public BarcodeView(Context context) {
        super(context);
    }

    /** Arms a single decode: the next decoded frame goes to this callback. */
    public void decodeSingle(BarcodeCallback callback) {
        pendingCallback = callback;
    }

    public void resume() {
        paused = false;
    }

    /** Pauses scanning. */
    public void pause() {
        paused = true;
    }

    /**
     * Feeds one camera frame. When the view is resumed and armed and the frame holds a QR code,
     * the pending callback is disarmed and receives the result.
     */
    public void decodeFrame(Bitmap frame) {
        if (paused || pendingCallback == null) {
            return;
        }
        int width = frame.getWidth();
        int height = frame.getHeight();
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        Result decoded;
        try {
            try {
                decoded = new QRCodeReader().decode(binaryBitmap);
            } catch (ReaderException e) {
                // A code drawn at one pixel per module is not found by the detector, but it is read
                // as a pure barcode.
                decoded = new QRCodeReader().decode(binaryBitmap, Map.of(DecodeHintType.PURE_BARCODE, Boolean.TRUE));
            }
        } catch (ReaderException e) {
            return;
        }
        BarcodeCallback callback = pendingCallback;
        pendingCallback = null;
        ResultPoint[] points = decoded.getResultPoints();
        callback.possibleResultPoints(Arrays.asList(points == null ? new ResultPoint[0] : points));
        callback.barcodeResult(new BarcodeResult(decoded));
    }
}
