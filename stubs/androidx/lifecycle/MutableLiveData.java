// Stand-in for androidx.lifecycle's MutableLiveData: a value holder.
package androidx.lifecycle;

public class MutableLiveData<T> {

    private T value;

    /** Sets the value. */
    public void j(T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }
}
