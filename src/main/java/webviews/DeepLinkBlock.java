package webviews;

import android.content.Intent;

import asia.postas.frp.frappuccino.DeepLinkActivity;
import asia.postas.frp.frappuccino.MainActivity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * The coroutine body DeepLinkActivity runs blocking. Before the enter animation has finished it
 * does nothing; after it, it forwards the deep link (the activity's intent data) to MainActivity
 * and finishes the activity. The continuation slot of the compiled lambda is not used: runBlocking
 * passes the completion to invoke.
 */
public final class DeepLinkBlock implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {

    public final DeepLinkActivity activity;

    public DeepLinkBlock(DeepLinkActivity activity, Continuation<?> continuation) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
        if (activity.enterAnimationDone) {
            Intent intent = new Intent(activity, MainActivity.class);
            intent.setData(activity.getIntent().getData());
            activity.startActivity(intent);
            activity.finish();
        }
        return Unit.INSTANCE;
    }
}
