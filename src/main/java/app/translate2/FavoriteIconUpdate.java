/*
 * Coroutine that syncs the favorite button on TextTranslateActivity with the captured
 * TranslateModel. A favorite model gets the selected drawable and selected state, while a
 * non-favorite or null model gets the plain drawable and unselected state. The binding is fetched
 * anew before each step, and a null binding or button skips that step instead of throwing. Because
 * it changes views, it has to run on the main thread.
 */
package app.translate2;

import android.widget.ImageView;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import dorrilor.livelocations.streetview.livcams.R;
import dorrilor.livelocations.streetview.livcams.model.TranslateModel;
import dorrilor.livelocations.streetview.livcams.view.activity.TextTranslateActivity;
import databinding.ActivityTranslateAllBinding;

public final class FavoriteIconUpdate extends SuspendLambda implements Function2<Object, Object, Object> {
   public final TranslateModel model;
   public final TextTranslateActivity activity;

   public FavoriteIconUpdate(TranslateModel model, TextTranslateActivity activity, Continuation continuation) {
      super(2, continuation);
      this.model = model;
      this.activity = activity;
   }

   public final Continuation create(Object value, Continuation continuation) {
      return (Continuation)(new FavoriteIconUpdate(this.model, this.activity, continuation));
   }

   public final Object invoke(Object scope, Object continuation) {
      return ((FavoriteIconUpdate)this.create((CoroutineScope)scope, (Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
   }

   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure(result);
      ImageView favoriteButton = null;
      TextTranslateActivity activity = this.activity;
      TranslateModel model = this.model;
      // A null model falls to the else branch, so it is shown as not favorite rather than causing
      // an exception.
      if (model != null && model.isFavorite()) {
         ActivityTranslateAllBinding binding = activity.getBinding();
         if (binding != null) {
            ImageView icon = binding.getBtnFav();
            if (icon != null) {
               // The drawable and the selected flag are both set, so code reading isSelected
               // matches what is drawn; for example, isFavorite true gives ic_fav_item_selected
               // plus setSelected(true).
               icon.setImageResource(R.drawable.ic_fav_item_selected);
            }
         }

         // The binding is read again instead of reusing the earlier one; if it is gone,
         // favoriteButton stays null and setSelected is skipped.
         ActivityTranslateAllBinding currentBinding = activity.getBinding();
         if (currentBinding != null) {
            favoriteButton = currentBinding.getBtnFav();
         }

         if (favoriteButton != null) {
            favoriteButton.setSelected(true);
         }
      } else {
         ActivityTranslateAllBinding binding = activity.getBinding();
         if (binding != null) {
            ImageView icon = binding.getBtnFav();
            if (icon != null) {
               // Same two steps for the non-favorite case: the ic_fav_item drawable first, then
               // setSelected(false).
               icon.setImageResource(R.drawable.ic_fav_item);
            }
         }

         ActivityTranslateAllBinding currentBinding = activity.getBinding();
         if (currentBinding != null) {
            favoriteButton = currentBinding.getBtnFav();
         }

         if (favoriteButton != null) {
            favoriteButton.setSelected(false);
         }
      }

      return Unit.INSTANCE;
   }
}
