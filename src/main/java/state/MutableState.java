/*
 * Read-only state contract plus setValue, which takes any object.
 */
package state;

public interface MutableState extends ReadOnlyState {
    void setValue(Object o);
}
