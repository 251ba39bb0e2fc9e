/*
 * Holds two buttons, a GridLayout, a WebView, a ProgressBar and a status TextView as final fields,
 * each assigned once in the constructor; GridWebToolbarBinding fills them from its view slots.
 */
package ui.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class GridWebBaseBinding extends ViewDataBinding {

    // bound fields
    public final GridLayout gridLayout;
    public final ProgressBar progressBar;
    public final TextView statusText;
    public final WebView webView;
    public final Button primaryButton, secondaryButton;

    /**
     * The parameter order differs from the field order, and both buttons share one type, so
     * swapping primaryButton and secondaryButton at a call site compiles but binds the wrong
     * views.
     */
    public GridWebBaseBinding(View root, Button primaryButton, Button secondaryButton, GridLayout gridLayout, WebView webView, ProgressBar progressBar, TextView statusText) {
        super(null, root, 0);

        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;

        this.gridLayout = gridLayout;
        this.webView = webView;
        this.progressBar = progressBar;
        this.statusText = statusText;
    }

    public static final int NO_FLAG;

    static {
        NO_FLAG = 0;
    }
}
