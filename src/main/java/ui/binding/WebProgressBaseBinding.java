/*
 * Holds a LinearLayout, a ProgressBar and a WebView as final fields set once in the constructor,
 * with a null binding component and zero local fields; WebProgressBinding supplies them from its
 * view slots.
 */
package ui.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

public abstract class WebProgressBaseBinding extends ViewDataBinding {

    // bound fields
    public final LinearLayout contentLayout;
    public final ProgressBar progressBar;
    public final WebView webView;

    public WebProgressBaseBinding(View root, LinearLayout contentLayout, ProgressBar progressBar, WebView webView) {
        super(null, root, 0);

        this.contentLayout = contentLayout;
        this.progressBar = progressBar;
        this.webView = webView;
    }
}
