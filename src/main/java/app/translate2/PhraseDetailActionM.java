/*
 * Defines a one-shot coroutine holding a PhraseDetailActivity and a PhraseItem. Calling invoke
 * builds a copy bound to the given continuation and runs it immediately. Nothing in the body
 * suspends, so it ends in one pass with Unit, unless the incoming result is a failure, which is
 * rethrown.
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
import dorrilor.livelocations.streetview.livcams.view.activity.PhraseDetailActivity;
import views.PhraseItem;

/**
 * Coroutine that passes runIfActive a SelectionToggleCallback for the captured phrase item, with selector
 * 1.
 */
public final class PhraseDetailActionM extends SuspendLambda implements Function2<Object, Object, Object> {
   public final PhraseDetailActivity activity;
   public final PhraseItem phraseItem;

   public PhraseDetailActionM(PhraseDetailActivity activity, PhraseItem phraseItem, Continuation continuation) {
      super(2, continuation);
      this.activity = activity;
      this.phraseItem = phraseItem;
   }

   public final Continuation create(Object value, Continuation continuation) {
      // The activity and phrase item are shared with the copy; the value argument is not used.
      return (Continuation)(new PhraseDetailActionM(this.activity, this.phraseItem, continuation));
   }

   public final Object invoke(Object scope, Object continuation) {
      return ((PhraseDetailActionM)this.create((CoroutineScope)scope, (Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
   }

   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure(result);
      // Each run creates its own callback instance and leaves the decision to run it to
      // runIfActive.
      ActivityExtensionsKt.runIfActive(this.activity, new SelectionToggleCallback(this.phraseItem, 1));
      return Unit.INSTANCE;
   }
}
