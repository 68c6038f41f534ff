/*
 * A no-op callback that loadAd runs when a first-time load fails.
 */
package dorrilor.livelocations.streetview.livcams.other

object EmptyFailCallback:()->Unit {
    override fun invoke() {

    }


}
