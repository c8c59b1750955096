/*
 * Single-method function from object to object that may throw IOException.
 */
package functional;

import java.io.IOException;

public interface ThrowingFunction {
    Object apply(Object input) throws IOException;
}
