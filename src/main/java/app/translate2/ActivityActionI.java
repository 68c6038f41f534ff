/*
 * Coroutine body that, when run, builds a TranslateCallback over the captured
 * TextTranslateActivity with selector 11 and hands it to runIfActive. invoke makes a fresh copy
 * bound to the caller's continuation and runs invokeSuspend on it once. There is no suspension
 * point, so each run finishes in that single pass and returns Unit.
 */
package app.translate2;

import ads.ActivityExtensionsKt;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import dorrilor.livelocations.streetview.livcams.view.activity.TextTranslateActivity;

public final class ActivityActionI extends SuspendLambda implements Function2<Object, Object, Object> {
   public final TextTranslateActivity activity;

   public ActivityActionI(TextTranslateActivity activity, Continuation continuation) {
      super(2, continuation);
      this.activity = activity;
   }

   /**
    * Copies the captured activity into a new instance tied to the given continuation; the value
    * argument is not used.
    */
   public final Continuation create(Object value, Continuation continuation) {
      return (Continuation)(new ActivityActionI(this.activity, continuation));
   }

   public final Object invoke(Object scope, Object continuation) {
      return ((ActivityActionI)this.create((CoroutineScope)scope, (Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
   }

   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      // Rethrows if the incoming result carries a failure, so no callback is built in that case.
      ResultKt.throwOnFailure(result);
      TextTranslateActivity activity = this.activity;
      ActivityExtensionsKt.runIfActive(activity, new TranslateCallback(activity, 11));
      return Unit.INSTANCE;
   }
}
