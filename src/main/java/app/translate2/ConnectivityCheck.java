/*
 * Coroutine that reports whether the captured NetworkInfo describes a live connection by passing a
 * Boolean to the captured callback. A missing NetworkInfo counts as disconnected. The body has no
 * suspension point, so the callback runs exactly once per invocation.
 */
package app.translate2;

import android.net.NetworkInfo;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ConnectivityCheck extends SuspendLambda implements Function2<Object, Object, Object> {
   public final Function1 callback;
   public final NetworkInfo networkInfo;

   public ConnectivityCheck(Function1 callback, NetworkInfo networkInfo, Continuation continuation) {
      super(2, continuation);
      this.callback = callback;
      this.networkInfo = networkInfo;
   }

   /**
    * The new instance keeps the same callback and NetworkInfo and only swaps the continuation.
    */
   public final Continuation create(Object value, Continuation continuation) {
      return (Continuation)(new ConnectivityCheck(this.callback, this.networkInfo, continuation));
   }

   public final Object invoke(Object scope, Object continuation) {
      return ((ConnectivityCheck)this.create((CoroutineScope)scope, (Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
   }

   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure(result);
      NetworkInfo info = this.networkInfo;
      // Short-circuit avoids dereferencing null: null info gives false, a present but disconnected
      // info gives false, and only a present, connected info gives true.
      Boolean connected = info != null && info.isConnected();
      // An exception thrown by the callback propagates out of invokeSuspend and fails the
      // coroutine.
      this.callback.invoke(connected);
      return Unit.INSTANCE;
   }
}
