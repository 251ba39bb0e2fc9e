// Stand-in for Bouncy Castle's ASN.1 object identifier: a curve's OID, equal by its dotted string.
package ids;

public final class CurveId {

    private final String id;

    public CurveId(String id) {
        this.id = id;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof CurveId && id.equals(((CurveId) other).id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public String toString() {
        return id;
    }
}
