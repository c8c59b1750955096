package state;

/**
 * A state that callers can hold but not change.
 */
public interface ReadOnlyState {
}
