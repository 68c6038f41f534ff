// Stands in for a library-internal interface the shrinker merged into app.ads2.AdInterstitialHandler;
// none of its members is left there, so it declares none.
package e9

interface a_2
