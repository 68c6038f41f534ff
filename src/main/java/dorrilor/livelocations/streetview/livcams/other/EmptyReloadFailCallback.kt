/*
 * A no-op callback for a failed reload after an ad is dismissed.
 */
package dorrilor.livelocations.streetview.livcams.other

object EmptyReloadFailCallback:()->Unit {
    override fun invoke() {

    }


}
