package zc;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Alias of kotlin.collections.CollectionsKt: M is removeLast.
 */
public final class l_2 {
    public static <T> T M(List<T> list) {
        return CollectionsKt.removeLast(list);
    }
}
