package g

import androidx.activity.result.contract.ActivityResultContracts

/** Starts an activity for its result. */
typealias IntentLauncher = ActivityResultContracts.StartActivityForResult
