/*
 * Shows the stored member card number as a QR code image, with its digits in groups of four,
 * inside an alert dialog, and raises the window to full brightness while it is open.
 * onCreateDialog saves the window's current screenBrightness into savedBrightness before forcing
 * it to 1, and onCancel writes the saved value back, so the two must run in that order on the same
 * instance. The number is read from the DATA_STORE preferences and the QR matrix is drawn pixel by
 * pixel into a bitmap. An encoding failure is rethrown as an unchecked exception.
 */
package app.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AndroidRuntimeException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import asia.postas.frp.frappuccino.App;
import asia.postas.frp.frappuccino.AppLogger;
import asia.postas.frp.frappuccino.R;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.journeyapps.barcodescanner.BarcodeEncoder;

import java.util.regex.Pattern;

public final class BarcodeDialog extends DialogFragment {

    /**
     * Brightness captured in onCreateDialog and restored by onCancel; it is null until
     * onCreateDialog has run.
     */
    public Float savedBrightness;

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        String memberCardNumber = "0000000000000000";
        Activity activity = getActivity();
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Save the old value before overwriting it; 1F is the top of the window's 0 to 1
        // brightness scale.
        savedBrightness = lp.screenBrightness;
        lp.screenBrightness = 1F;
        Activity activity2 = getActivity();
        // Changes to the attributes object take effect only once it is set back on the window.
        activity2.getWindow().setAttributes(lp);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        Activity activity3 = getActivity();
        LayoutInflater layoutInflater = activity3.getLayoutInflater();
        View barcodeDialogView = layoutInflater.inflate(R.layout.dialog_barcode, null);
        builder.setView(barcodeDialogView);

        try {
            App app = App.instance;
            SharedPreferences pref = AppLogger.getContext().getSharedPreferences("DATA_STORE", Context.MODE_PRIVATE);
            // An empty stored value counts as missing, so the second key is tried; if that is
            // empty too, the literal set above stays.
            String mcn = pref.getString("memberCardNumber", "0000000000000000");
            if (mcn != null && mcn.length() != 0) {
                memberCardNumber = mcn;
            } else {
                String emcn = pref.getString("ebisumartMemberCardNumber", "0000000000000000");
                if (emcn != null && emcn.length() != 0) {
                    memberCardNumber = emcn;
                }
            }

            BarcodeEncoder encoder = new BarcodeEncoder();
            // 24x24 is only the requested size; the encoder can return a larger matrix when the
            // code and its margin need more room, so the real width and height are read back
            // below.
            BitMatrix qrCode = encoder.encode(memberCardNumber, BarcodeFormat.QR_CODE, 24, 24);

            // 画像サイズ
            int w = qrCode.getWidth();
            int h = qrCode.getHeight();
            int[] pixels = new int[w * h];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    // The index is row-major, y * w + x, matching the stride w passed to
                    // setPixels; e.g. on a 29-wide matrix, pixel (3, 2) lands at index 61.
                    pixels[y * w + x] = qrCode.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, w, 0, 0, w, h);

            ImageView imageView = barcodeDialogView.findViewById(R.id.barcodeImageView);
            TextView textView = barcodeDialogView.findViewById(R.id.barcodeNumber);

            // Show the number in groups of four digits
            Pattern compile = Pattern.compile("(.{4})");
            // Adds a space after every full group of four characters, e.g. 1234567890123456
            // becomes "1234 5678 9012 3456 " with a trailing space; a shorter leftover group gets
            // no space.
            String nativePattern = compile.matcher(memberCardNumber).replaceAll("$1 ");
            // Drop trailing whitespace
            int i = nativePattern.length() - 1;
            // Walks back past whitespace and space characters, leaving i on the last visible
            // character, or at -1 if everything is blank, which yields an empty string.
            while (i >= 0 && (Character.isWhitespace(nativePattern.charAt(i)) || Character.isSpaceChar(nativePattern.charAt(i)))) {
                i--;
            }
            CharSequence substring = nativePattern.subSequence(0, i + 1);
            textView.setText(substring.toString());
            imageView.setImageBitmap(bitmap);

        } catch (WriterException e) {
            // Turns a QR encoding failure into an unchecked exception, so no dialog is built
            // without its image.
            throw new AndroidRuntimeException("Barcode描画エラー", e);
        }

        AlertDialog dialog = builder.create();
        return dialog;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        Activity activity = getActivity();
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Restores the brightness captured in onCreateDialog.
        Float f = savedBrightness;
        lp.screenBrightness = f;
        Activity activity2 = getActivity();
        activity2.getWindow().setAttributes(lp);
    }
}
