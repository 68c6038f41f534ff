// Stands in for Firebase Remote Config's cache client, a library-internal class the shrinker
// merged into app.translation.TranslationDao's unused constructor; the app never builds it.
package kb;

public final class d_2 {
}
