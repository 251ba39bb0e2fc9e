// Stand-in for zxing's BitMatrix: the encoded code's pixels.
package matrix;

import com.google.zxing.common.BitMatrix;

public class BarcodeMatrix {

    public final int width;
    public final int height;

    private final BitMatrix bits;

    public BarcodeMatrix(BitMatrix bits) {
        this.bits = bits;
        this.width = bits.getWidth();
        this.height = bits.getHeight();
    }

    /** True for a dark pixel. */
    public boolean isSet(int x, int y) {
        return bits.get(x, y);
    }
}
