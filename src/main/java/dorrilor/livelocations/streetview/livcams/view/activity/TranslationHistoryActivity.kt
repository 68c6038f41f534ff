/*
 * Shows a screen of saved translations, either favourites only or the full history, chosen by the
 * "isFromFavourite" intent extra. onCreate first applies the stored app language, then registers a
 * receiver that finishes the screen on the "CloseActivityHistory" broadcast. It builds the adapter
 * with open, delete and favourite callbacks, loads the list from the repository and sorts it with
 * ViewOrderComparator. translationList is shared state: the adapter draws it and every callback
 * changes and re-sorts it in place. A native ad loads only when the list is non-empty, the device
 * is online, the user is not premium and the placement is enabled; onDestroy and
 * onDetachedFromWindow release the dialog, views and receiver.
 */
package dorrilor.livelocations.streetview.livcams.view.activity

import app.translation2.TranslationAdapter
import ads.NetworkPrefs
import ads.hideView
import app.translate2.TranslationHistoryClickListener
import ads.isNetworkConnected
import ads.logFirebaseEvent
import ads.runIfActive
import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import compat.ReceiverCompat
import databinding.HistoryBinding
import dialog.LoadingDialog
import kotlinx.coroutines.launch
import dorrilor.livelocations.streetview.livcams.R
import f0.LocaleUtils
import app.ads.AdManager2
import app.ads.AdPlacement
import app.sorting.ViewOrderComparator
import dorrilor.livelocations.streetview.livcams.model.TranslateModel
import app.translate.TranslateViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Locale

class TranslationHistoryActivity : AppCompatActivity() {
    /**
     * Created in onCreate and unregistered in onDestroy; it stays null until onCreate reaches that
     * step.
     */
    private var closeReceiver: BroadcastReceiver? = null

  /**
   * Inflated on first access, which is setContentView in onCreate, so the views exist before any
   * adapter or ad code uses them.
   */
  val binding: HistoryBinding by lazy {
    HistoryBinding.inflate(
      layoutInflater
    )
  }
  val viewModel: TranslateViewModel by viewModel()

  lateinit var translationAdapter: TranslationAdapter
  /**
   * The same list object is given to the adapter, so the delete, favourite and clear-all paths
   * change what is drawn by changing this list and calling notifyDataSetChanged.
   */
  var translationList: ArrayList<TranslateModel>? = null
  var isFromFavourite = false

  /**
   * Holds only the most recent dialog; starting a second delete or favourite action replaces the
   * reference before the earlier delayed dismiss runs.
   */
  var loadingDialog: LoadingDialog? = null


  /**
   * Goes through onBackPressed so the up arrow also sets the result and finishes.
   */
  override fun onSupportNavigateUp(): Boolean {
    onBackPressed()
    return super.onSupportNavigateUp()
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    Log.e("MonetizationPlanTag", "onAttachedToWindow")
  }


  /**
   * Returns -1 (Activity.RESULT_OK) with an empty Intent to the caller, then finishes without
   * calling the superclass.
   */
  @SuppressLint("MissingSuperCall")
  override fun onBackPressed() {
    setResult(-1, Intent())
    finish()
  }

  /**
   * The locale is applied before super.onCreate and before any view is inflated or any string is
   * read.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    val lang = NetworkPrefs(this).localization.let { currentLangCode ->
      if (currentLangCode != FLAG_NONE) {
        currentLangCode
      } else {
        viewModel.repository.getAppLanguageCodeList().indexOf("en")
      }
    }.let {
      // A stored value of 100 maps to index 0; any other value is used as the index as it stands.
      if (it == 100) 0 else it
    }
    // The index picks a language code from the same list, for example index 0 gives its first
    // code.
    LocaleUtils.applyLocale(this, Locale(viewModel.repository.getAppLanguageCodeList()[lang]))
    super.onCreate(savedInstanceState)

    setContentView(binding.root)
    supportActionBar?.hide()
    // Any broadcast with this action finishes the screen, whatever it carries.
    closeReceiver = object : BroadcastReceiver() {
      override fun onReceive(context: Context?, intent: Intent?) {
        finish()
      }
    }
    val filter = IntentFilter("CloseActivityHistory")
    // From API 33 (TIRAMISU) the receiver is registered through ReceiverCompat; older versions
    // call registerReceiver directly.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      ReceiverCompat.register(this, closeReceiver, filter)
    } else {
      registerReceiver(closeReceiver, filter)
    }
    // This flag picks favourites or full history. It drives the texts, the adapter mode, the data
    // source and the ad placement, and it is passed on to TextTranslateActivity.
    isFromFavourite = intent.getBooleanExtra("isFromFavourite", false)
    binding.apply {
      if (isFromFavourite) {
        titleText.text = getString(R.string.txt_favourite)
        emptyText.text = getString(R.string.no_favourite_found)
      }else{
        titleText.text = getString(R.string.translation_history)
        emptyText.text = getString(R.string.no_history)
      }
    }
     binding.apply {


       backButton.setOnClickListener {
         onBackPressed()
       }
       // Clearing asks first; the confirm button clears favourites or history, whichever is shown
       secondaryButton.setOnClickListener(TranslationHistoryClickListener(this@TranslationHistoryActivity, 1))
    }



    // An empty placeholder; it is replaced below by the repository's favourites or full list.
    translationList = arrayListOf()

    // The first argument passes the favourites flag into the adapter so it can render rows for
    // that mode.
    translationAdapter = TranslationAdapter(
      isFromFavourite,
      onItemClick = { translation ->
        logFirebaseEvent(
          "translation_recent_item_pressed",
          "recent_item_pressed_translation_history"
        )
        val intent =
          Intent(this@TranslationHistoryActivity, TextTranslateActivity::class.java)
        intent.putExtra("fromHistory", true)
        intent.putExtra("translationModel", translation)
        intent.putExtra("isFromFavourite", isFromFavourite)
        startActivity(intent)

      }, onDeleteClick = { translation ->
        logFirebaseEvent(
          "translation_remove_item_pressed",
          "remove_item_pressed_translation_history"
        )

        loadingDialog = LoadingDialog(this@TranslationHistoryActivity).apply {
          setMessage(context.getString(R.string.remove_message_css))
          show()
        }
        viewModel.viewModelScope.launch {
          // The row leaves the history (a favourite stays in favourites), then the item is dropped
          // from the local list and the whole list is redrawn.
          viewModel.setHistory(translation.id, false)
          translationList?.remove(translation)
          translationList?.let { list ->
            translationAdapter.notifyItemRemoved(0)
            list.sortWith(ViewOrderComparator())
            translationAdapter.translationList = list
            translationAdapter.notifyDataSetChanged()
          }
        }
        Handler(Looper.getMainLooper()).postDelayed({
          // The dialog closes after a fixed 1000 ms, whether or not the coroutine has finished by
          // then.
          loadingDialog?.dismiss()
          loadingDialog = null
        }, 1000)
        logFirebaseEvent(
          eventName = "completed_delete_from_remove_from_trans",
          value = "completed_delete_from_remove_from_trans"
        )
      }, onFavoriteClick = { translation ->
        logFirebaseEvent(
          "translation_remove_fav_item_pressed",
          "remove_fav_item_pressed_translation_history"
        )
        loadingDialog = LoadingDialog(this@TranslationHistoryActivity).apply {
          setMessage(context.getString(R.string.remove_message_css))
          show()
        }
        viewModel.viewModelScope.launch {
          // The star already flipped the row's flag (and took it out of the favourites list)
          viewModel.setFavorite(translation.id, translation.isFavorite)
          // Nothing is removed from the list here; it is only re-sorted and redrawn.
          translationList?.let { list ->
            list.sortWith(ViewOrderComparator())
            translationAdapter.translationList = list
            translationAdapter.notifyDataSetChanged()

          }
        }
        Handler(Looper.getMainLooper()).postDelayed({
          loadingDialog?.dismiss()
          loadingDialog = null
        }, 1000)
        logFirebaseEvent(
          eventName = "completed_delete_from_remove_from_trans",
          value = "completed_delete_from_remove_from_trans"
        )

      })

    binding.recyclerView.apply {
      layoutManager = LinearLayoutManager(context)
      setHasFixedSize(false)
      adapter = translationAdapter
    }

    if (isFromFavourite) {

      // The repository result is cast to ArrayList so later callbacks can remove from it and sort
      // it in place.
      translationList = viewModel.repository.getFavTranslations() as ArrayList<TranslateModel>
      Log.e(
        "MonetizationPlanTag",
        "TranslationHistoryActivity: isFromFavourite:$isFromFavourite, translationList: $translationList"
      )
      // With an empty list the ad frame is hidden and no ad request is made.
      if (!translationList.isNullOrEmpty()) {
        if (isNetworkConnected() && !viewModel.repository.getPremium()) {
          val placement = AdPlacement.FAVOURITE_NATIVE_AD
          if (placement.config.isAdShow) {
            AdManager2.loadAdWithDefaults(
              this@TranslationHistoryActivity,
              placement,
              binding.adFrame,
              {
                logFirebaseEvent(
                  eventName = "ad_impression_${placement.name.lowercase()}",
                  value = "ad impression native triple"
                )
              },
              {
                logFirebaseEvent(
                  eventName = "ad_click",
                  value = "ad_click"
                )
              }
            )
          }
        } else {
          binding.adFrame.hideView()
        }
      } else {
        binding.adFrame.hideView()
      }

    } else {

      // The full history, loaded when the favourites flag is false; the same ad rules follow with
      // the history placement.
      translationList = viewModel.repository.getAllTranslations() as ArrayList<TranslateModel>
      Log.e("MonetizationPlanTag", "TranslationHistoryActivity: translationList: $translationList")

      if (!translationList.isNullOrEmpty()) {
        if (isNetworkConnected() && !viewModel.repository.getPremium()) {
          val placement = AdPlacement.TRANSLATION_HISTORY_NATIVE_AD
          if (placement.config.isAdShow) {
            AdManager2.loadAdWithDefaults(
              this@TranslationHistoryActivity,
              placement,
              binding.adFrame,
              {
                logFirebaseEvent(
                  eventName = "ad_impression_${placement.name.lowercase()}",
                  value = "ad impression native triple"
                )
              },
              {
                logFirebaseEvent(
                  eventName = "ad_click",
                  value = "ad_click"
                )
              }
            )
          }
        } else {
          binding.adFrame.hideView()
        }
      } else {
        binding.adFrame.hideView()
      }
    }
    // Sorting happens before the list is handed to the adapter, so the first drawn order already
    // follows ViewOrderComparator.
    translationList?.let { list ->
      list.sortWith(ViewOrderComparator())
      translationAdapter.translationList = list
      translationAdapter.notifyDataSetChanged()
      // The empty text is shown only for a list of zero items; the update runs inside runIfActive.
      runIfActive {
        if (list.isEmpty()) {
          binding.emptyText.visibility = View.VISIBLE
        } else {
          binding.emptyText.visibility = View.GONE
        }
      }
    }
    logFirebaseEvent(
      "translation_history_screen",
      "translation history screen"
    )
  }

  /**
   * Everything sits in one try block, so an exception at any step skips the steps after it,
   * including unregistering the receiver, and is only logged.
   */
  override fun onDestroy() {
    try {
      // For each of the two native placements, showAdFromCache is called only when
      // isNativeAdLoaded reports an ad for it.
      if (AdManager2.isNativeAdLoaded(AdPlacement.TRANSLATION_HISTORY_NATIVE_AD)) {
        AdManager2.showAdFromCache(AdPlacement.TRANSLATION_HISTORY_NATIVE_AD)
      }
      if (AdManager2.isNativeAdLoaded(AdPlacement.FAVOURITE_NATIVE_AD)) {
        AdManager2.showAdFromCache(AdPlacement.FAVOURITE_NATIVE_AD)
      }
      if (loadingDialog != null && loadingDialog?.isShowing == true) {
        loadingDialog?.dismiss()
      }
      loadingDialog = null
      super.onDestroy()
      // Detaching the adapter and clearing the root views follows super.onDestroy.
      binding.recyclerView.adapter = null
      binding.root.removeAllViews()
      loadingDialog?.dismiss()
      loadingDialog = null
      // Matches the registration in onCreate.
      unregisterReceiver(closeReceiver)

    } catch (e: Exception) {
      Log.e("MonetizationPlanTag", "ondestroy of history exception:$e")
    }

  }

  /**
   * Closes any open dialog, clears the root views, then removes the window's decor view from the
   * window manager; an exception there is printed and logged.
   */
  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    Log.e("MonetizationPlanTag", "onDetachedFromWindow")

    if (loadingDialog != null && loadingDialog?.isShowing == true) {
      loadingDialog?.dismiss()
    }
    loadingDialog = null

    binding.root.removeAllViews()
    val windowManager =
      getSystemService(Context.WINDOW_SERVICE) as? WindowManager
    val view: View? = window?.decorView
    if (view != null && windowManager != null) {
      try {
        windowManager.removeViewImmediate(view)
      } catch (e: Exception) {
        e.printStackTrace()
        Log.e("MonetizationPlanTag", "removeViewImmediate: $e")
      }
    }
  }

  override fun onResume() {
    super.onResume()
    Handler().postDelayed({ }, 2000)
  }

  /**
   * Only the btnDelete item is handled here; every other item goes to the superclass.
   */
  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    when (item.itemId) {
      R.id.btnDelete -> {
        try {
          // The database delete runs in a coroutine, while the lines below clear and redraw the
          // local list at once without waiting for it.
          viewModel.viewModelScope.launch {
            viewModel.deleteAllTranslations()
          }
          // Clearing in place also empties the adapter's list, since both hold the same object.
          translationList?.clear()

          translationList?.let {
            it.sortWith(ViewOrderComparator())
            translationAdapter.translationList = it
            translationAdapter.notifyDataSetChanged()
          }

          Handler().postDelayed({

          }, 5000)
        } catch (e: Exception) {
          Log.e("MonetizationPlanTag", "onOptionsItemSelected exception:$e")
        }
      }

      else -> return super.onOptionsItemSelected(item);
    }
    // Reached only for btnDelete and reports the item as handled.
    return true
  }

  companion object {
    // Stored language index meaning that no language has been chosen yet
    const val FLAG_NONE = 0
  }
}
