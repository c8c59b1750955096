package runtime;

/**
 * Its name is the logger name of the transport classes.
 */
public final class TransportRuntime {
}
