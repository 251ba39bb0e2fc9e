// Stand-in for Bouncy Castle's Hex codec: hex text to bytes.
package codec;

import java.util.HexFormat;

public final class HexCodec {

    private HexCodec() {
    }

    /** Either case of hex digit is read. */
    public static byte[] decode(String hex) {
        return HexFormat.of().parseHex(hex);
    }
}
