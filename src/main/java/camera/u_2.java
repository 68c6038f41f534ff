/*
 * Marker interface that adds no members to the yc.c_2 type.
 */
package camera;

public interface u_2 extends yc.c_2 {
}
