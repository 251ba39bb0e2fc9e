/*
 * Holds two buttons, a title TextView, a LinearLayout, a WebView, a ProgressBar and a status
 * TextView as final fields, each set once in the constructor; WebViewToolbarBinding fills them
 * from its view slots.
 */
package ui.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class WebViewBaseBinding extends ViewDataBinding {

    // bound fields
    public final LinearLayout contentLayout;
    public final ProgressBar progressBar;
    public final TextView statusText;
    public final WebView webView;
    public final Button primaryButton, secondaryButton;
    public final TextView titleText;

    /**
     * titleText and statusText share the TextView type, so swapping them at a call site compiles
     * but binds the wrong views.
     */
    public WebViewBaseBinding(View root, Button primaryButton, Button secondaryButton, TextView titleText, LinearLayout contentLayout, WebView webView, ProgressBar progressBar, TextView statusText) {
        super(null, root, 0);

        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.titleText = titleText;

        this.contentLayout = contentLayout;
        this.webView = webView;
        this.progressBar = progressBar;
        this.statusText = statusText;
    }
}
