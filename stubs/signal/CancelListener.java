// Stand-in for a library's cancellation listener.
package signal;

public interface CancelListener {

    void onCancel();
}
