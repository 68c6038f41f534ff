package u6;

/**
 * Stands in for the datatransport EncodedPayload, a library-internal class the shrinker merged
 * into app.translation.TranslationDao (setEncodedPayload/build); the app never builds it.
 */
public final class m_2 {
}
