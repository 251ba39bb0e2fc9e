// Stand-in for zxing-android-embedded's BarcodeEncoder: a QR code through zxing's QRCodeWriter.
package barcode;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.qrcode.QRCodeWriter;

import encoding.EncodeException;

import matrix.BarcodeMatrix;

public class BarcodeEncoder {

    /** Requested width and height in pixels. */
    public final int size;

    public BarcodeEncoder(int size) {
        this.size = size;
    }

    public BarcodeMatrix encode(String contents) throws EncodeException {
        try {
            return new BarcodeMatrix(new QRCodeWriter().encode(contents, BarcodeFormat.QR_CODE, size, size));
        } catch (WriterException e) {
            throw new EncodeException(e);
        }
    }
}
