package ec.curves;

import ids.CurveId;

/** The object identifiers of the named curves NamedCurves registers. */
public final class CurveIds {

    public static final CurveId wapip192v1 = new CurveId("1.2.156.11235.1.1.2.1");
    public static final CurveId sm2p256v1 = new CurveId("1.2.156.10197.1.301");

    private CurveIds() {
    }
}
