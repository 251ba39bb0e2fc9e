/*
 * Handles an incoming link URI and then closes itself. When the link's functionName query
 * parameter is "mso", it records the current Tokyo time and six query parameters in the private
 * DATA_STORE preferences. It then starts MainActivity with the isMsoLinkage flag. The activity
 * finishes in every case, so a link with any other functionName, or none, just closes it.
 */
package asia.postas.frp.frappuccino;

import ui.binding.LayoutBindingBase;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public final class AppLinksActivity extends AppCompatActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutBindingBase binding = (LayoutBindingBase) DataBindingUtil.setContentView(this, R.layout.activity_app_link);
        // Starts as empty strings so that missing parameters, or a null URI, are stored as ""
        // rather than null.
        String functionName = "";
        String productName = "";
        String serverName = "";
        String companyCode = "";
        String storeCode = "";
        String voucher = "";
        String table = "";
        // Get the intent and data from a URI that has been retrieved
        Uri data = getIntent().getData();

        if (data != null) {
            // getQueryParameter returns null when the parameter is absent, and the literal-first
            // equals check below then simply fails instead of throwing.
            functionName = data.getQueryParameter("functionName");
        }

        if ("mso".equals(functionName)) {
            Intent mainActivityIntent = new Intent(this, MainActivity.class);
            SharedPreferences pref = getSharedPreferences("DATA_STORE", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            // Uses a 24-hour clock with zero-padded fields, and is pinned to Asia/Tokyo whatever
            // the device's own zone is.
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            dateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Tokyo"));
            Date date = new Date();
            editor.putString("msoLinkageDatetime", dateFormat.format(date));
            if (data != null) {
                productName = data.getQueryParameter("productName");
                // Each absent parameter is normalised to "" before storing, so the preferences
                // never hold null for these six keys.
                productName = productName == null ? "" : productName;
                serverName = data.getQueryParameter("serverName");
                serverName = serverName == null ? "" : serverName;
                companyCode = data.getQueryParameter("companyCode");
                companyCode = companyCode == null ? "" : companyCode;
                storeCode = data.getQueryParameter("storeCode");
                storeCode = storeCode == null ? "" : storeCode;
                voucher = data.getQueryParameter("voucher");
                voucher = voucher == null ? "" : voucher;
                table = data.getQueryParameter("table");
                table = table == null ? "" : table;
            }
            editor.putString("msoProductName", productName);
            editor.putString("msoServerName", serverName);
            editor.putString("msoCompanyCode", companyCode);
            editor.putString("msoStoreCode", storeCode);
            editor.putString("msoVoucher", voucher);
            editor.putString("msoTable", table);
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so MainActivity can read the values when it starts.
            editor.apply();
            // Only this boolean travels in the intent; the parameter values reach MainActivity
            // through the preferences written above.
            mainActivityIntent.putExtra("isMsoLinkage",true);
            startActivity(mainActivityIntent);
        }
        finish();
    }
}
