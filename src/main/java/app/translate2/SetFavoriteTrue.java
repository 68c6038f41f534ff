/*
 * Coroutine that marks the translation open in TextTranslateActivity as a favorite: it logs the id
 * under "TAG", then calls the view model's setFavorite with that id and true. The id is read twice
 * when the body runs, so both the log and the write use the activity's value at that moment.
 */
package app.translate2;

import android.util.Log;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import dorrilor.livelocations.streetview.livcams.view.activity.TextTranslateActivity;

public final class SetFavoriteTrue extends SuspendLambda implements Function2<Object, Object, Object> {
   public final TextTranslateActivity activity;

   public SetFavoriteTrue(TextTranslateActivity activity, Continuation continuation) {
      super(2, continuation);
      this.activity = activity;
   }

   public final Continuation create(Object value, Continuation continuation) {
      return (Continuation)(new SetFavoriteTrue(this.activity, continuation));
   }

   public final Object invoke(Object scope, Object continuation) {
      return ((SetFavoriteTrue)this.create((CoroutineScope)scope, (Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
   }

   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure(result);
      TextTranslateActivity activity = this.activity;
      Log.d("TAG", "currentTranslateModelIDThatoing:fav:true ID:" + activity.getTranslationModelId());
      // The id is cast to int for setFavorite while the log above prints the uncast value, so the
      // two differ only for ids outside the int range.
      activity.getViewModel().setFavorite((int) activity.getTranslationModelId(), true);
      return Unit.INSTANCE;
   }
}
