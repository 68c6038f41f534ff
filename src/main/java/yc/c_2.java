package yc;

/**
 * Alias of kotlin.Function under the shrinker's name (the camera package's FunctionN interfaces
 * extend it).
 */
public interface c_2 extends kotlin.Function<Object> {
}
