// Stands in for the PurchaseInfo of the google-play-billing wrapper library (see ic.p_2); the splash screen
// only passes it on.
package kc;

public class d_2 {
}
