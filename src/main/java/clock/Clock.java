package clock;

import java.util.function.Supplier;

/**
 * The step may return any value; its type is left open.
 */
public interface Clock {
    /**
     * Runs the step now or later; the sender does not wait for it.
     */
    void schedule(Supplier<?> step);
}
