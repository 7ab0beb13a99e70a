/*
 * A Factory whose get delegates to the static provide, which takes the component from
 * ComponentModule.provideComponent and rejects null. One shared instance is exposed through
 * INSTANCE and getInstance.
 */
package unnamed;

import com.google.android.datatransport.runtime.dagger.internal.Factory;
import com.google.android.datatransport.runtime.dagger.internal.Preconditions;

public final class SingletonProvider implements Factory<ProvidedComponent> {
    public static final SingletonProvider INSTANCE = new SingletonProvider();

    public static SingletonProvider getInstance() {
        return INSTANCE;
    }

    public static ProvidedComponent provide() {
        ProvidedComponent component = ComponentModule.provideComponent();
        // A null from ComponentModule fails here with this message instead of reaching the caller.
        Preconditions.checkNotNull(component, "Cannot return null from a non-@Nullable @Provides method");
        return component;
    }

    @Override
    public ProvidedComponent get() {
        return provide();
    }
}
