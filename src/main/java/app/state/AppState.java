package app.state;

/**
 * Root of the state types.
 */
public abstract class AppState {
}
