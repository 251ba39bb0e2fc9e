package ec.curves;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.gm.GMObjectIdentifiers;
import org.bouncycastle.util.Strings;
import org.bouncycastle.util.encoders.Hex;
import params.CurveParameters;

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
        return new BigInteger(1, Hex.decode(s));
    }

    /**
     * Keys come from Strings.toLowerCase, so a lookup must pass its name through the same call to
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
            ASN1ObjectIdentifier curve = GMObjectIdentifiers.wapip192v1;

            // A curve is registered in curvesByName and in curveParams under the same identifier, so
            // a name lookup can reach its parameters.
            curvesByName.put(Strings.toLowerCase("wapip192v1"), curve);
            names.put(curve, "wapip192v1");
            curveParams.put(curve, domain2);
        }
        {
            ASN1ObjectIdentifier curve = GMObjectIdentifiers.sm2p256v1;

            curvesByName.put(Strings.toLowerCase("sm2p256v1"), curve);
            names.put(curve, "sm2p256v1");
            curveParams.put(curve, domain1);
        }
    }

}
