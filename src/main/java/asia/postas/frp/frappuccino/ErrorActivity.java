/*
 * Shows an error screen whose back key does nothing. It displays a code taken from the intent or
 * from stored preferences, behind a localized prefix. It hides the button when no member card
 * number is stored. After showing a code, it resets the stored code to 9999, the value that
 * suppresses the message.
 */
package asia.postas.frp.frappuccino;

import app.webviews.ToolbarClickListener;

import ui.binding.TextButtonBinding;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public final class ErrorActivity extends AppCompatActivity {
    public TextButtonBinding binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error);
        ViewDataBinding dataBind = DataBindingUtil.setContentView(this, R.layout.activity_error);
        binding = (TextButtonBinding) dataBind;
        App app = App.instance;
        String errorMessage = "";
        String memberCardNumber;

        {
            SharedPreferences pref = AppLogger.getContext().getSharedPreferences("DATA_STORE", Context.MODE_PRIVATE);
            SharedPreferences editorPref = AppLogger.getContext().getSharedPreferences("DATA_STORE", Context.MODE_PRIVATE);
            // A missing or empty number falls back to the second key and then to sixteen zeros.
            // That zero string is the marker checked below.
            memberCardNumber = pref.getString("memberCardNumber", "0000000000000000");
            if(errorMessage.length() != 0 || memberCardNumber == null || memberCardNumber.length() == 0) {
                memberCardNumber = pref.getString("ebisumartMemberCardNumber", "0000000000000000");
                if(memberCardNumber == null || memberCardNumber.length() == 0)  memberCardNumber = "0000000000000000";
            }
            if("0000000000000000".equals(memberCardNumber)) {
                // INVISIBLE keeps the button's space in the layout while hiding it.
                binding.button.setVisibility(View.INVISIBLE);
            }
            // The intent extra takes precedence, then the stored code, then 9999. For example, an
            // extra of 42 displays the errorCodeMessage string followed by " 42".
            int errorCode = getIntent().getIntExtra("errorCode", pref.getInt("errorCode", 9999));
            if(9999 != errorCode) {
                String code = String.valueOf(errorCode);
                String codeMessage = getString(R.string.errorCodeMessage);
                if(code != null && code.length() != 0) {
                    errorMessage = codeMessage + " " + code;
                }
                SharedPreferences.Editor editor = editorPref.edit();
                // Resetting the stored code keeps it from being shown again the next time this
                // screen opens without an extra.
                editor.putInt("errorCode", 9999);
                editor.apply();
            }
        }

        binding.textView.setText(errorMessage);
        // The listener is attached even when the button was hidden above.
        binding.button.setOnClickListener(new ToolbarClickListener(this, 2));
    }

    /**
     * The empty override keeps the back key from leaving this screen.
     */
    @Override
    public final void onBackPressed() {
    }

    public static final int INITIAL_VALUE = 0;
}
