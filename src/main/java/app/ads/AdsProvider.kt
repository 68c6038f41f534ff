package app.ads

/** The ad layer's entry for callers that ask for "the manager". */
object AdsProvider {
    val manager: AdManager2 get() = AdManager2
}
