package fc

import app.translate2.MainActivityHandler
import dorrilor.livelocations.streetview.livcams.view.activity.MainActivity

/** Posted by the home screen on resume: kind 10 shows or hides the paste chip for the clipboard text. */
class ActivityRunnable(private val activity: MainActivity, private val kind: Int) : Runnable {
    override fun run() {
        MainActivityHandler(activity, 12).invoke(activity)
    }
}
