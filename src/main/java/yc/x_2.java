package yc;

import kotlin.Unit;

/**
 * Alias of kotlin.Unit: a is the instance.
 */
public final class x_2 {
    public static final x_2 a = new x_2();

    private x_2() {
    }

    @Override
    public String toString() {
        return Unit.INSTANCE.toString();
    }
}
