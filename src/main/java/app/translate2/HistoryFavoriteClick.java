/*
 * Coroutine run for a favorite click in TranslationHistoryActivity. It records the clicked
 * TranslateModel as the repository's current translated model, prints its id and favorite flag to
 * standard output, then asks the view model to store that flag for that id. The flag is passed
 * through exactly as the model holds it; this coroutine does not flip it.
 */
package app.translate2;

import java.io.PrintStream;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import dorrilor.livelocations.streetview.livcams.model.TranslateModel;
import dorrilor.livelocations.streetview.livcams.repo.AppRepo;
import dorrilor.livelocations.streetview.livcams.view.activity.TranslationHistoryActivity;

public final class HistoryFavoriteClick extends SuspendLambda implements Function2<Object, Object, Object> {
   public final TranslationHistoryActivity activity;
   public final TranslateModel model;

   public HistoryFavoriteClick(TranslationHistoryActivity activity, TranslateModel model, Continuation continuation) {
      super(2, continuation);
      this.activity = activity;
      this.model = model;
   }

   public final Continuation create(Object value, Continuation continuation) {
      return (Continuation)(new HistoryFavoriteClick(this.activity, this.model, continuation));
   }

   public final Object invoke(Object scope, Object continuation) {
      return ((HistoryFavoriteClick)this.create((CoroutineScope)scope, (Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
   }

   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure(result);
      TranslationHistoryActivity activity = this.activity;
      AppRepo repo = activity.getViewModel().getRepository();
      TranslateModel model = this.model;
      // The repository's current model is replaced first, before the favorite write further down.
      repo.setCurrentTranslatedModel(model);
      // The model must be non-null: getId() here throws NullPointerException otherwise, and the
      // view model is then never called.
      String message = "onFavClickCheckkk ID: " + model.getId();
      PrintStream out = System.out;
      out.println((Object) message);
      out.println((Object) ("onFavClickCheckkk isFavorite: " + model.isFavorite()));
      // For example, a model with id 7 and isFavorite true leads to setFavorite(7, true).
      activity.getViewModel().setFavorite(model.getId(), model.isFavorite());
      return Unit.INSTANCE;
   }
}
