// Stand-in for the renderer a library Component makes for itself (library code the app carried).
package unnamed;

public class Renderer {
    public final Component<?> component;
    public final u40 logger;
    public boolean initialized;

    public Renderer(Component<?> component, u40 logger) {
        this.component = component;
        this.logger = logger;
    }

    public void initialize() {
        initialized = true;
    }
}
