/*
 * A no-op callback that loadAd runs when a first-time load succeeds.
 */
package dorrilor.livelocations.streetview.livcams.other

object EmptyLoadCallback:()->Unit {
    override fun invoke() {

    }


}
