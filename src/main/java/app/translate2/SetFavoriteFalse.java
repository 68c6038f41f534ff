/*
 * Coroutine that clears the favorite flag for the translation open in TextTranslateActivity by
 * calling its view model's setFavorite with the activity's translation model id and false. The id
 * is read when the body runs, not when the coroutine is created, and the body finishes in one pass
 * without suspending.
 */
package app.translate2;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import dorrilor.livelocations.streetview.livcams.view.activity.TextTranslateActivity;

public final class SetFavoriteFalse extends SuspendLambda implements Function2<Object, Object, Object> {
   public final TextTranslateActivity activity;

   public SetFavoriteFalse(TextTranslateActivity activity, Continuation continuation) {
      super(2, continuation);
      this.activity = activity;
   }

   public final Continuation create(Object value, Continuation continuation) {
      return (Continuation)(new SetFavoriteFalse(this.activity, continuation));
   }

   public final Object invoke(Object scope, Object continuation) {
      return ((SetFavoriteFalse)this.create((CoroutineScope)scope, (Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
   }

   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure(result);
      TextTranslateActivity activity = this.activity;
      // The (int) cast narrows the id to the int that setFavorite takes; an id outside the int
      // range would not arrive unchanged.
      activity.getViewModel().setFavorite((int) activity.getTranslationModelId(), false);
      return Unit.INSTANCE;
   }
}
