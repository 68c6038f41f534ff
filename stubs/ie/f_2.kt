// Stands in for kotlinx.serialization's Json builder (the library is not a dependency of the app):
// the three flags settings.applyAppJson sets.
package ie

class f_2 {
    var a: Boolean = false
    var b: Boolean = false
    var c: Boolean = false
}
