package callback;

/**
 * It has a single method, so it can be given as a lambda.
 */
public interface TransportCallback {
    /**
     * Gets null on success, else the exception that stopped the send.
     */
    void onResult(Exception error);
}
