package ec.curves;

import codec.HexCodec;
import ids.CurveId;
import params.CurveParameters;
import strings.StringUtil;

import java.math.BigInteger;
import java.util.Hashtable;

public abstract class NamedCurves
{
    /**
     * Signum 1 makes the result non-negative even when the first byte has its top bit set, so "FF"
     * gives 255, not -1.
     */
    public static BigInteger fromHex(String s)
    {
        return new BigInteger(1, HexCodec.decode(s));
    }

    /**
     * Keys come from StringUtil.toKey, so a lookup must pass its name through the same call to
     * find a curve.
     */
    public static final Hashtable curvesByName = new Hashtable();
    public static final Hashtable curveParams = new Hashtable();

    static
    {
        // The first three curves share these two parameter objects rather than each getting its
        // own copy.
        CurveParameters domain1 = new CurveParameters(1);
        CurveParameters domain2 = new CurveParameters(2);

        Hashtable names = new Hashtable(); // maps objects to names

        {
            CurveId curve = CurveIds.wapip192v1;

            // A curve is registered in curvesByName and in curveParams under the same CurveId, so
            // a name lookup can reach its parameters.
            curvesByName.put(StringUtil.toKey("wapip192v1"), curve);
            names.put(curve, "wapip192v1");
            curveParams.put(curve, domain2);
        }
        {
            CurveId curve = CurveIds.sm2p256v1;

            curvesByName.put(StringUtil.toKey("sm2p256v1"), curve);
            names.put(curve, "sm2p256v1");
            curveParams.put(curve, domain1);
        }
    }

}
