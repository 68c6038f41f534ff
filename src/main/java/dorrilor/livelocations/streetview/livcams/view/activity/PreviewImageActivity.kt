/*
 * Shows the image from the "image" Uri and turns it into text on request. The language pair comes
 * from the "from" and "to" extras, with defaults of 19 and 78. A tap on translate runs text
 * recognition on the IO dispatcher, fetches the OCR interstitial ad config, and passes both to
 * LambdaCallback 7. openResult starts TextTranslateActivity with visionText and the pair. The
 * progress bar's visibility keeps a second tap from starting another run while one is in progress.
 */
package dorrilor.livelocations.streetview.livcams.view.activity

import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.IntentCompat
import androidx.lifecycle.lifecycleScope
import ads.NetworkPrefs
import app.ads.AdPlacement
import app.translate.TranslateViewModel
import app.translate2.PreviewImageCallback
import callbacks.LambdaCallback
import com.google.android.gms.ads.interstitial.InterstitialAd
import dorrilor.livelocations.streetview.livcams.R
import dorrilor.livelocations.streetview.livcams.databinding.PreviewImageBinding
import hb.TextRecognizer
import hb.VisionResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject

/**
 * Shows the captured or picked image ("image" Uri); translate recognises its text and opens the
 * text screen with it and the language pair ("from", "to").
 */
class PreviewImageActivity : AppCompatActivity() {
    lateinit var binding: PreviewImageBinding
    val viewModel: TranslateViewModel by inject()
    /**
     * lazy defers construction until first use, after the activity has a context.
     */
    val prefs: NetworkPrefs by lazy { NetworkPrefs(this) }
    var interstitialAd: InterstitialAd? = null
    /**
     * Read by openResult; if it is still null there, the "extractedText" extra is null.
     */
    var visionText: VisionResult? = null
    var ocrCount = 1
    var imageUri: Uri? = null
    /**
     * Default pair used when the intent lacks "from" or "to".
     */
    var fromLanguage = 19
    var toLanguage = 78

    companion object {
        /**
         * Opens the text screen with the recognised text and the pair.
         */
        @JvmStatic
        fun openResult(activity: PreviewImageActivity) {
            activity.startActivity(Intent(activity, TextTranslateActivity::class.java).apply {
                // Sends the text held in visionText; if nothing has been stored there, the extra
                // is null.
                putExtra("extractedText", activity.visionText?.text)
                putExtra("from", activity.fromLanguage)
                putExtra("to", activity.toLanguage)
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PreviewImageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // IntentCompat reads the typed Parcelable on both old and new API levels.
        imageUri = IntentCompat.getParcelableExtra(intent, "image", Uri::class.java)
        fromLanguage = intent.getIntExtra("from", fromLanguage)
        toLanguage = intent.getIntExtra("to", toLanguage)
        imageUri?.let { uri ->
            binding.imgPreview.setImageBitmap(runCatching {
                contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
            }.getOrNull())
        }
        // The camera interstitial is observed for as long as the activity is alive; each new value
        // goes to PreviewImageCallback 0.
        viewModel.repository.getCameraIntAd().observe(this) { PreviewImageCallback(this, 0).invoke(it) }

        binding.btnBack.setOnClickListener { finish() }
        binding.btnTranslate.setOnClickListener {
            // With no image Uri, the tap does nothing.
            val uri = imageUri ?: return@setOnClickListener
            // A visible progress bar means recognition is already running, so repeated taps are
            // ignored.
            if (binding.progressBar.visibility == View.VISIBLE) return@setOnClickListener
            binding.translateLabel.text = getString(R.string.t5_recognising)
            binding.progressBar.visibility = View.VISIBLE
            lifecycleScope.launch {
                // Recognition runs off the main thread. Any exception becomes a VisionResult with
                // empty text, so the flow continues with "" instead of failing.
                val result = withContext(Dispatchers.IO) {
                    runCatching { TextRecognizer.process(this@PreviewImageActivity, uri) }.getOrElse { VisionResult("") }
                }
                // Runs after recognition finishes, so the ad config and the result are handed on
                // together.
                val adConfig = AdPlacement.OCR_Interstitial.adConfig.fetchAdConfigFromRemote("OCR_Interstitial")
                LambdaCallback(7, this@PreviewImageActivity, adConfig).invoke(result)
            }
        }
    }
}
