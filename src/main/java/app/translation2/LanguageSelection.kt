/*
 * Wraps either a LanguageModel or a String as one Serializable value on a SelectionBase, and kind
 * records which constructor built it.
 */
package app.translation2

import ads.SelectionBase
import java.io.Serializable

import dorrilor.livelocations.streetview.livcams.model.LanguageModel

// kind 0 carries a LanguageModel, kind 1 a plain string
class LanguageSelection : SelectionBase {
    val kind: Int
    val value: Serializable

    constructor(value: String) : super() {
        kind = 1
        this.value = value
    }

    constructor(languageModel: LanguageModel) : super() {
        kind = 0
        this.value = languageModel
    }
}
