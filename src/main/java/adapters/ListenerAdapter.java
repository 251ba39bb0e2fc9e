package adapters;

import kotlin.jvm.functions.Function1;

import tasks.SuccessListener;

/**
 * A task success listener that hands the result on to a Kotlin function. Mode 1 (the only one
 * built here, by DynamicLinksActivity) calls fn with the result.
 */
public final class ListenerAdapter implements SuccessListener {

    public final int mode;
    public final Object fn;

    public ListenerAdapter(int mode, Object fn) {
        this.mode = mode;
        this.fn = fn;
    }

    @Override
    public final void onSuccess(Object result) {
        ((Function1<Object, ?>) fn).invoke(result);
    }
}
