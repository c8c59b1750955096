/*
 * Package-private abstract subclass of AppState with no members of its own.
 */
package state;

import app.state.AppState;

abstract class StateBase extends AppState {
}
