/*
 * Text watcher for the translation input of TextTranslateActivity. On every change it hides the
 * translation result layout, then shows the clear button when text is present and hides it when
 * the field is empty. Only onTextChanged does any work; the before and after hooks are empty.
 */
package app.translate2;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

import databinding.ActivityTranslateAllBinding;

import dorrilor.livelocations.streetview.livcams.view.activity.TextTranslateActivity;

public final class SearchTextWatcher implements TextWatcher {
   public final TextTranslateActivity activity;

   public SearchTextWatcher(TextTranslateActivity activity) {
      this.activity = activity;
   }

   public final void afterTextChanged(Editable editable) {
   }

   public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
   }

   public final void onTextChanged(CharSequence text, int start, int before, int count) {
      TextTranslateActivity activity = this.activity;
      ActivityTranslateAllBinding binding = activity.getBinding();
      ImageView clearButton = null;
      View resultView;
      if (binding != null) {
         resultView = binding.getTranslateLayout();
      } else {
         resultView = null;
      }

      if (resultView != null) {
         // 8 is View.GONE, so the result layout takes no space rather than leaving a blank area.
         resultView.setVisibility(8);
      }

      // Null and empty text are both treated as empty; for example, typing "a" shows the clear
      // button, and deleting back to "" hides it.
      if (text != null && text.length() != 0) {
         ActivityTranslateAllBinding currentBinding = activity.getBinding();
         if (currentBinding != null) {
            clearButton = currentBinding.getFabTranslateClear();
         }

         if (clearButton != null) {
            // 0 is View.VISIBLE.
            clearButton.setVisibility(0);
         }
      } else {
         ActivityTranslateAllBinding currentBinding = activity.getBinding();
         if (currentBinding != null) {
            // Empty input hides the result layout a second time, through a freshly fetched
            // binding.
            currentBinding.getTranslateLayout().setVisibility(8);
         }

         ActivityTranslateAllBinding latestBinding = activity.getBinding();
         if (latestBinding != null) {
            clearButton = latestBinding.getFabTranslateClear();
         }

         if (clearButton != null) {
            clearButton.setVisibility(8);
         }
      }

   }
}
