// Stands in for the datatransport EncodedPayload, a library-internal class the shrinker merged
// into app.translation.TranslationDao (setEncodedPayload/build); the app never builds it.
package u6;

public final class m_2 {
}
