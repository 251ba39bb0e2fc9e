// Stand-in for RecyclerView's layout manager type.
package androidx.recyclerview.widget;

public class G_2 {
}
