package q8;

/**
 * Stands in for com.google.firebase.FirebaseApp under the shrinker's name, as the library-internal
 * code merged into app.translation.TranslationDao names it.
 */
public class h_2 {
}
