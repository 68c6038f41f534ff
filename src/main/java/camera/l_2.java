/*
 * Callable type taking one Object and returning an Object, on yc.c_2.
 */
package camera;

public interface l_2 extends yc.c_2 {
    Object invoke(Object arg);
}
