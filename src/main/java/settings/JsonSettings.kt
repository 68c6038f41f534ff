/*
 * A shared function value that sets c and a true and b false on its argument.
 */
package settings

val applyAppJson: (ie.f_2) -> Unit = object : (ie.f_2) -> Unit {
    override fun invoke(json: ie.f_2) {
        json.c = true
        json.a = true
        json.b = false
    }
}
