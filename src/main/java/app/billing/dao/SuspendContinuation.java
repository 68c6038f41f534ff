/*
 * Acts as the coroutine frame for MiscUtils.processSkuOffers. On resume it stores the result,
 * flags label, and calls processSkuOffers again with itself so the function continues from its
 * saved state.
 */
package app.billing.dao;

import app.util.MiscUtils;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;
import kotlin.Pair;

public final class SuspendContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public Object argument;
    public InAppDao dao;
    public Pair sink;

    public SuspendContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // mark the state machine as resuming
        this.label |= 0x80000000;
        return MiscUtils.processSkuOffers(null, null, this);
    }
}
