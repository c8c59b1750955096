/*
 * Pins down Iterations.iterate(limit, seed, function, combiner). The function is applied to the
 * seed, and the combiner's answer is fed back as the next input, up to limit applications. A null
 * from the combiner stops early, and a limit below one still applies the function once without
 * calling the combiner.
 */
package functional;

import org.junit.Test;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class IterationsTest {
    /**
     * JUnit builds a new instance for each test, so this record of inputs starts empty every time.
     */
    private final List<Object> applied = new ArrayList<>();
    private final ThrowingFunction addOne = o -> { applied.add(o); return (Integer) o + 1; };

    @Test
    public void appliesUpToLimitAndReturnsLastResult() throws IOException {
        // Trace: 10 gives 11, 11 gives 12, 12 gives 13; that is three applications and a last
        // result of 13.
        assertEquals(13, Iterations.iterate(3, 10, addOne, (in, out) -> out));
        assertEquals(List.of(10, 11, 12), applied);
    }

    @Test
    public void nullFromCombinerStopsEarly() throws IOException {
        // The first output, 11, is returned as soon as the combiner answers null.
        assertEquals(11, Iterations.iterate(5, 10, addOne, (in, out) -> null));
        assertEquals(List.of(10), applied);
    }

    @Test
    public void limitBelowOneAppliesOnceWithoutCombiner() throws IOException {
        assertEquals(11, Iterations.iterate(0, 10, addOne, (in, out) -> { throw new AssertionError(); }));
        assertEquals(List.of(10), applied);
    }
}
