package dorrilor.livelocations.streetview.livcams.other

/**
 * The error carried by State.Error.
 */
class Errors(val message: String)
