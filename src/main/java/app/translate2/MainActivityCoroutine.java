/*
 * Coroutine started for MainActivity that asks the AdManager2 singleton to fetch remote config,
 * handing fetchRemoteConfig a MainActivityHandler built from the activity with selector 9. The
 * fetch call is a plain, non-suspending call, so the body runs in one pass.
 */
package app.translate2;

import app.ads.AdManager2;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import dorrilor.livelocations.streetview.livcams.view.activity.MainActivity;

public final class MainActivityCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainActivity activity;

    public MainActivityCoroutine(MainActivity mainActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = mainActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The copy keeps the same activity and only takes the new continuation.
        return new MainActivityCoroutine(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((MainActivityCoroutine) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        AdManager2 manager = AdManager2.INSTANCE;
        manager.fetchRemoteConfig(new MainActivityHandler(this.activity, 9));
        // Returns the AdManager2 instance as the coroutine's result rather than Unit, so a caller
        // reading the result gets the manager.
        return manager;
    }
}
