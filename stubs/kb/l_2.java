// Stands in for Firebase Remote Config's metadata client, a library-internal class the shrinker
// merged into app.translation.TranslationDao's unused constructor; the app never builds it.
package kb;

public final class l_2 {
}
