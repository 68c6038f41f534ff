// Stands in for com.google.firebase.FirebaseApp under the shrinker's name, as the library-internal
// code merged into app.translation.TranslationDao names it.
package q8;

public class h_2 {
}
