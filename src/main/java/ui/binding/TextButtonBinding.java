/*
 * Exposes a TextView and a Button as final fields, set once in a constructor that passes a null
 * binding component and zero local fields to ViewDataBinding.
 */
package ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TextButtonBinding extends ViewDataBinding {

    // bound fields
    public final Button button;
    public final TextView textView;

    public TextButtonBinding(View root, TextView textView, Button button) {
        super(null, root, 0);

        this.textView = textView;
        this.button = button;
    }
}
