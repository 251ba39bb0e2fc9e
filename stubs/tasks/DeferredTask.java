// Stand-in for a library's posted task: mode 11 makes a capture manager return a scan.
package tasks;

import app.webviews.ScanCallbackAdapter;

import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.CaptureManager;

public final class DeferredTask implements Runnable {

    public final Object owner;
    public final int mode;
    public final Object arg;

    public DeferredTask(Object owner, int mode, Object arg) {
        this.owner = owner;
        this.mode = mode;
        this.arg = arg;
    }

    @Override
    public void run() {
        switch (mode) {
            case 11:
                ((CaptureManager) ((ScanCallbackAdapter) owner).target).returnResult((BarcodeResult) arg);
                return;
        }
    }
}
