// Stands in for the ProductType of the google-play-billing wrapper library (see ic.p_2).
package jc;

public enum a_2 {
    INAPP,
    SUBS
}
