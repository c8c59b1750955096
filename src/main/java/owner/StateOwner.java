package owner;

/**
 * Owner that may be given when a read-only state view is made.
 */
public interface StateOwner {
}
