// Stand-in for zxing's Result: the decoded text.
package decoding;

public class DecodedResult {

    public final String text;

    public DecodedResult(String text) {
        this.text = text;
    }
}
