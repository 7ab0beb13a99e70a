/*
 * A callback with one method that receives an int and a boolean.
 */
package unnamed;

public interface StateListener {
    void onEvent(int extraFramesToDrop, boolean lifecycleState);
}
