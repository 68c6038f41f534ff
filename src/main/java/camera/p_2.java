/*
 * Callable type taking two Objects and returning an Object, on yc.c_2.
 */
package camera;

public interface p_2 extends yc.c_2 {
    Object invoke(Object firstArg, Object secondArg);
}
