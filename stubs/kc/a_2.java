// Stands in for the BillingResponse of the google-play-billing wrapper library (see ic.p_2); the splash screen
// only passes it on.
package kc;

public class a_2 {
}
