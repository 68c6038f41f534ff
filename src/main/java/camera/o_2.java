/*
 * Extends yc.c_2 without adding any methods or constants.
 */
package camera;

public interface o_2 extends yc.c_2 {
}
