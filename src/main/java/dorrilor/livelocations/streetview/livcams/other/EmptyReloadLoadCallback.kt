/*
 * A no-op callback for a successful reload after an ad is dismissed.
 */
package dorrilor.livelocations.streetview.livcams.other

object EmptyReloadLoadCallback:()->Unit {
    override fun invoke() {

    }


}
