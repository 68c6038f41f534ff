package ads

import java.io.Serializable

// Base of the rows of the language picker list (app.translation2.LanguageSelection)
open class SelectionBase : Serializable
