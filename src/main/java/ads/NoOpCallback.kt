package ads

// The kind only tells the shared instances apart; every instance does nothing.
class NoOpCallback(kind: Int) : () -> Unit {
    /**
     * Does nothing, so the shared instances can be passed wherever a callback is required.
     */
    override operator fun invoke() {

    }

    companion object {
        @JvmField
        val oneCallback: NoOpCallback = NoOpCallback(1)
        @JvmField
        val twoCallback: NoOpCallback = NoOpCallback(2)
        @JvmField
        val threeCallback: NoOpCallback = NoOpCallback(3)
        @JvmField
        val zeroCallback: NoOpCallback = NoOpCallback(0)
    }
}
