package ec.curves;

import static org.junit.Assert.*;

import ids.CurveId;
import java.math.BigInteger;
import org.junit.Test;
import params.CurveParameters;
import strings.StringUtil;

public class NamedCurvesTest {

    private static void has(String name, CurveId id, int n) {
        assertEquals(id, NamedCurves.curvesByName.get(StringUtil.toKey(name)));
        assertEquals(n, ((CurveParameters) NamedCurves.curveParams.get(id)).number);
    }

    @Test
    public void hexAndNamesFindCurves() {
        assertEquals(BigInteger.valueOf(255), NamedCurves.fromHex("FF"));
        has("WAPIP192v1", CurveIds.wapip192v1, 2);
        has("Sm2P256V1", CurveIds.sm2p256v1, 1);
    }

    @Test
    public void unknownNamesAndBadHex() {
        assertNull(NamedCurves.curvesByName.get("SM2P256V1"));
        assertNull(NamedCurves.curvesByName.get(StringUtil.toKey("secp256r1")));
        assertThrows(IllegalArgumentException.class, () -> NamedCurves.fromHex("F"));
        assertThrows(IllegalArgumentException.class, () -> NamedCurves.fromHex("GG"));
    }
}
