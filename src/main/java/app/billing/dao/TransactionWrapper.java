/*
 * Adapts MiscUtils.processSkuOffers to a one-argument function: invoke treats its argument as the
 * continuation and supplies the DAO and Pair fixed at construction.
 */
package app.billing.dao;

import app.callbacks.UnaryFunction;
import app.util.MiscUtils;
import kotlin.coroutines.Continuation;
import kotlin.Pair;

public final class TransactionWrapper implements UnaryFunction {
    public final Pair block;
    public final InAppDao dao;

    public TransactionWrapper(InAppDao inAppDao, Pair pair) {
        this.dao = inAppDao;
        this.block = pair;
    }

    @Override
    public final Object invoke(Object obj) {
        return MiscUtils.processSkuOffers(this.dao, this.block, (Continuation) obj);
    }
}
