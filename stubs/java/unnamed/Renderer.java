// Stand-in for the renderer a library Component makes for itself (library code the app carried).
package unnamed;

public class Renderer {
    public Renderer(Component<?> component, ComponentLogger logger) {
    }

    public void initialize() {
    }
}
