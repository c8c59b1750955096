package runtime;

/**
 * One event handed to a sender; a backend may replace it with a prepared one.
 */
public class Event {
}
