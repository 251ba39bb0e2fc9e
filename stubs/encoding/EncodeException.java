// Stand-in for zxing's WriterException: encoding a barcode failed.
package encoding;

public class EncodeException extends Exception {

    public EncodeException(Throwable cause) {
        super(cause);
    }
}
