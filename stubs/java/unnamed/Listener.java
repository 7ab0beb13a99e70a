// Stand-in for the listener a library Component notifies with its renderer (library code the app carried).
package unnamed;

public interface Listener {
    void onUpdate(Component<?> component, Renderer renderer);
}
