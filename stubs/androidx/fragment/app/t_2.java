// Stand-in for androidx.fragment's host callback: it holds the host's FragmentManager.
package androidx.fragment.app;

public class t_2 {

    public final FragmentManager Y;

    public t_2(FragmentManager fragmentManager) {
        this.Y = fragmentManager;
    }
}
