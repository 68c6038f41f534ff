// Stands in for a library-internal class whose shared instance g app.ads2.AdInterstitialHandler's
// variant 10 (library code the shrinker merged there) holds as its delegate; the app never builds it.
package ba;

public final class k_2 {
    public static final k_2 g = new k_2();
}
