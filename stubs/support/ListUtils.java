// Stand-in for Kotlin's listOf: hands on to kotlin.collections.
package support;

import java.util.List;

import kotlin.collections.CollectionsKt;

public class ListUtils {

    public static <T> List<T> listOf(T element) {
        return CollectionsKt.listOf(element);
    }
}
