// Stands in for the ProductInfo of the google-play-billing wrapper library (see ic.p_2); the splash screen
// only passes it on.
package kc;

public class c_2 {
}
