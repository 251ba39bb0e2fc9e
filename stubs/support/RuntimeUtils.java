// Stand-in for Kotlin's null check: hands on to kotlin.jvm.internal.Intrinsics.
package support;

import kotlin.jvm.internal.Intrinsics;

public class RuntimeUtils {

    public static void checkNotNull(Object value) {
        Intrinsics.checkNotNull(value);
    }
}
