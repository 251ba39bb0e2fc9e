// Stand-in for Bouncy Castle's curve parameter holder: a numbered domain.
package params;

public final class CurveParameters {

    public final int number;

    public CurveParameters(int number) {
        this.number = number;
    }
}
