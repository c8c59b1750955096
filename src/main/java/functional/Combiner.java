/*
 * Merges an input with the result computed from it into a new value.
 */
package functional;

public interface Combiner {
    Object combine(Object input,Object result);
}
