package asia.postas.frp.frappuccino;

import webviews.DeepLinkBlock;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;

public final class DeepLinkActivity extends AppCompatActivity {
    public boolean enterAnimationDone;

    // Runs the deep link block on the current thread and waits until it has completed.
    public final void awaitDeferredResult() {
        // Any throwable is rethrown unchecked through sneakyThrow. This covers the wait's interrupt
        // and the block's failure cause.
        try {
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, new DeepLinkBlock(this, null));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deep_link);
        awaitDeferredResult();
    }

    @Override
    public final void onEnterAnimationComplete() {
        super.onEnterAnimationComplete();
        enterAnimationDone = true;
        // The block runs again here, after the first run from onCreate, now with
        // enterAnimationDone set to true.
        awaitDeferredResult();
    }

    /**
     * The cast is erased at runtime, so a checked throwable escapes without a throws clause. The
     * return type lets callers write "throw".
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
