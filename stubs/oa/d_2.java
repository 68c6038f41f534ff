// Stands in for Firebase Installations under the shrinker's name, as the library-internal code
// merged into app.translation.TranslationDao names it.
package oa;

public class d_2 {
}
