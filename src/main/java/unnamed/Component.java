/*
 * Holds a Host and a list of listeners. It builds and initializes its own Renderer when
 * constructed, and hands a Renderer to each listener through notifyListeners.
 */
package unnamed;

import com.google.android.gms.common.internal.Preconditions;

import java.util.ArrayList;
import java.util.List;

public class Component<T extends Component> {

    public final List<Listener> children;

    public final Host host;
    public final Renderer renderer;

    public Component(Host host, ComponentLogger logger) {
        // A null host throws before any field is set.
        Preconditions.checkNotNull(host);
        this.host = host;
        this.children = new ArrayList<>();
        // The renderer is initialized before it is stored, so the field never holds an
        // uninitialized one.
        Renderer renderer = new Renderer(this, logger);
        renderer.initialize();
        this.renderer = renderer;
    }

    public void attach(Renderer renderer) {
        throw null;
    }

    public Renderer createRenderer() {
        throw null;
    }

    public final Host getHost() {
        return host;
    }


    /**
     * Notifies every listener with the provided Renderer.
     */
    public final void notifyListeners(Renderer renderer) {
        for (Listener listener : children) {
            listener.onUpdate(this, renderer);
        }
    }


}
