/*
 * Three-argument function f over Objects, returning Object, on yc.c_2.
 */
package camera;

public interface q_2 extends yc.c_2 {
    Object f(Object firstArg, Object secondArg, Object thirdArg);
}
