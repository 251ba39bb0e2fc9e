/*
 * Serves as barcode callback, cancel listener and RecyclerView bounds-check callback, with mode
 * and target choosing the behaviour for each interface. In mode 0 a decoded QR text is accepted
 * only if it survives a Shift_JIS round trip and parses as a JSON object; the text then goes back
 * to the caller and the reading activity finishes, otherwise a confirm dialog wired to the
 * activity's actionHandler opens. In other modes a scan pauses the capture view, may beep, and
 * hands the result to a DeferredTask on the capture manager's handler. getChildStart and
 * getChildEnd measure a child's extent including decor insets and margins, horizontally in mode 0
 * and vertically otherwise.
 */
package app.webviews;

import android.app.Activity;
import android.content.Intent;
import android.os.CancellationSignal;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.g0_2;
import androidx.fragment.app.t_2;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ViewBoundsCheck;

import asia.postas.frp.frappuccino.SurveyReadQrCodeActivity;
import kotlin.jvm.internal.Intrinsics;
import com.google.zxing.Result;
import com.google.zxing.client.android.BeepManager;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.CaptureManager;
import app.dialog.ClickConfirmDialogFragment;
import app.dialog.ConfirmDialogFragment;

import java.nio.charset.Charset;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import tasks.DeferredTask;

/**
 * The mode decides how target is cast. barcodeResult mode 0 needs a SurveyReadQrCodeActivity and
 * any other mode a CaptureManager. onCancel mode 0 needs a Fragment.
 */
public final class ScanCallbackAdapter implements BarcodeCallback, CancellationSignal.OnCancelListener, ViewBoundsCheck.Callback {

    /**
     * Read separately by each interface method, so an instance only works for the interfaces whose
     * mode branch matches the type of its target.
     */
    public final int mode;
    public final Object target;

    public ScanCallbackAdapter(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void possibleResultPoints(List list) {
        // Mode 0 only checks that the list is non-null; no mode uses the points.
        switch (this.mode) {
            case 0:
                Intrinsics.checkNotNullParameter(list, "resultPoints");
                return;
            default:
                return;
        }
    }

    @Override
    public void barcodeResult(BarcodeResult scanResult) {
        switch (this.mode) {
            case 0:
                Result decoded = scanResult.getResult();
                // A result with null text is ignored, and nothing restarts the scanner in this
                // method.
                if (decoded.getText() != null) {
                    SurveyReadQrCodeActivity readActivity = (SurveyReadQrCodeActivity) this.target;
                    Intent intent = new Intent();
                    String resultString = decoded.getText();
                    // NetworkStateCallback sets scanning to true on loss or unavailability, so a
                    // scan while offline opens ClickConfirmDialogFragment without checking the
                    // text.
                    if (readActivity.scanning) {
                        readActivity.logger.m("現在オフラインです。終了します。");
                        androidx.fragment.app.DialogFragment clickConfirmDialogFragment = new ClickConfirmDialogFragment(readActivity.actionHandler);
                        clickConfirmDialogFragment.show(readActivity.getSupportFragmentManager(), null);
                        return;
                    }
                    Intrinsics.checkNotNullExpressionValue(resultString, "resultString");
                    // Shift_JISで表せる文字列かを確認する
                    Charset charset = Charset.forName("sjis");
                    Intrinsics.checkNotNullExpressionValue(charset, "forName(\"sjis\")");
                    // Characters Shift_JIS cannot encode become replacement bytes, so decoding
                    // gives a different string and the comparison fails; plain ASCII text
                    // round-trips unchanged, while a string containing an emoji does not.
                    byte[] bytes = resultString.getBytes(charset);
                    Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
                    Charset decodeCharset = Charset.forName("sjis");
                    Intrinsics.checkNotNullExpressionValue(decodeCharset, "forName(\"sjis\")");
                    if (Intrinsics.areEqual(resultString, new String(bytes, decodeCharset))) {
                        try {
                            // The parsed object is discarded, because parsing only validates. A
                            // JSON array such as [1,2] throws here and falls through to the error
                            // dialog, as does plain text.
                            new JSONObject(resultString);
                            intent.putExtra("RESULT", resultString);
                            // The string goes back in the "RESULT" extra.
                            readActivity.setResult(Activity.RESULT_OK, intent);
                            readActivity.finish();
                            return;
                        } catch (JSONException e) {
                        }
                    }
                    // Reached both when the round trip fails and when JSON parsing throws.
                    readActivity.logger.m("文字列が正しいJSONではありません。終了します。");
                    DialogClickListener clickEvent = readActivity.actionHandler;
                    Intrinsics.checkNotNullParameter(clickEvent, "clickEvent");
                    ConfirmDialogFragment dialogFragment = new ConfirmDialogFragment();
                    dialogFragment.clickListener = clickEvent;
                    dialogFragment.show(readActivity.getSupportFragmentManager(), null);
                }
                return;
            default:
                ((CaptureManager) this.target).barcodeView.getBarcodeView().pause();
                BeepManager feedback = ((CaptureManager) this.target).beepManager;
                // The check holds the BeepManager's lock so that reading beepEnabled and playing
                // the sound happen together; the result itself is not handled during this call but
                // passed on through the capture manager's handler.
                synchronized (feedback) {
                    if (feedback.beepEnabled) {
                        feedback.playBeepSound();
                    }
                }
                ((CaptureManager) this.target).handler.post(new DeferredTask(this, 11, scanResult));
                return;
        }
    }

    public int getChildEnd(View view) {
        switch (this.mode) {
            case 0:
                RecyclerView.LayoutParams horizontalParams = (RecyclerView.LayoutParams) view.getLayoutParams();
                // Right edge plus the right inset and the right margin. For example, right 100,
                // inset 4 and margin 8 give 112. The default branch does the same with the bottom.
                return view.getRight() + horizontalParams.mDecorInsets.right + horizontalParams.rightMargin;
            default:
                RecyclerView.LayoutParams verticalParams = (RecyclerView.LayoutParams) view.getLayoutParams();
                return view.getBottom() + verticalParams.mDecorInsets.bottom + verticalParams.bottomMargin;
        }
    }

    public int getChildStart(View view) {
        switch (this.mode) {
            case 0:
                RecyclerView.LayoutParams horizontalParams = (RecyclerView.LayoutParams) view.getLayoutParams();
                // Left edge minus the left inset and the left margin. For example, left 20,
                // inset 4 and margin 8 give 8. The default branch does the same with the top.
                return view.getLeft() - horizontalParams.mDecorInsets.left - horizontalParams.leftMargin;
            default:
                RecyclerView.LayoutParams verticalParams = (RecyclerView.LayoutParams) view.getLayoutParams();
                return view.getTop() - verticalParams.mDecorInsets.top - verticalParams.topMargin;
        }
    }

    @Override
    public void onCancel() {
        switch (this.mode) {
            case 0:
                Fragment fragment = (Fragment) this.target;
                // k().a is cleared and the animation on the view read beforehand is cleared only
                // when x0 and its a are both non-null; k().b is cleared in every case.
                if ((fragment.x0 == null ? null : fragment.x0.a) != null) {
                    androidx.fragment.app.o_2 animationInfo = fragment.x0;
                    View animatingView = animationInfo == null ? null : animationInfo.a;
                    fragment.k().a = null;
                    animatingView.clearAnimation();
                }
                fragment.k().b = null;
                return;
            default:
                ((g0_2) this.target).a();
                return;
        }
    }

    /**
     * Both remaining methods cast target to t_2 without checking mode and use its Y field as the
     * FragmentManager.
     */
    public FragmentManager getFragmentManager() {
        return ((t_2) this.target).Y;
    }

    public void executePendingTransactions() {
        ((t_2) this.target).Y.executePendingTransactions();
    }
}
