// Stand-in for androidx.lifecycle's MutableLiveData: a value holder.
package androidx.lifecycle;

public class MutableLiveData<T> {

    private T value;

    public void setValue(T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }
}
