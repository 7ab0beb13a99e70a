package unnamed;

// Stand-in for the listener a library Component notifies with its renderer (library code the app carried).
public interface Listener {
    void onUpdate(Component<?> component, Renderer renderer);
}
