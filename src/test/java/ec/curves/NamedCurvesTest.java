/*
 * Checks NamedCurves lookups. fromHex turns hex into a BigInteger and throws Bouncy Castle's
 * DecoderException for an odd length or non-hex digits. curvesByName keys are lower case, so has
 * lower-cases the name before looking it up, and a mixed-case or unlisted name such as secp256r1
 * gives null.
 */
package ec.curves;

import static org.junit.Assert.*;

import java.math.BigInteger;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.gm.GMObjectIdentifiers;
import org.bouncycastle.util.Strings;
import org.bouncycastle.util.encoders.DecoderException;
import org.junit.Test;
import params.CurveParameters;

public class NamedCurvesTest {

    private static void has(String name, ASN1ObjectIdentifier id, int n) {
        assertEquals(id, NamedCurves.curvesByName.get(Strings.toLowerCase(name)));
        // The curveParams value is cast to CurveParameters and its number is compared: 1 for
        // sm2p256v1 and 2 for wapip192v1.
        assertEquals(n, ((CurveParameters) NamedCurves.curveParams.get(id)).number);
    }

    @Test
    public void hexAndNamesFindCurves() {
        assertEquals(BigInteger.valueOf(255), NamedCurves.fromHex("FF"));
        has("WAPIP192v1", GMObjectIdentifiers.wapip192v1, 2);
        has("Sm2P256V1", GMObjectIdentifiers.sm2p256v1, 1);
    }

    @Test
    public void unknownNamesAndBadHex() {
        assertNull(NamedCurves.curvesByName.get("SM2P256V1"));
        assertNull(NamedCurves.curvesByName.get(Strings.toLowerCase("secp256r1")));
        assertThrows(DecoderException.class, () -> NamedCurves.fromHex("F"));
        assertThrows(DecoderException.class, () -> NamedCurves.fromHex("GG"));
    }
}
