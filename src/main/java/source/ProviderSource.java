package source;

/**
 * The source an EventFactory is made from.
 */
public interface ProviderSource {
}
