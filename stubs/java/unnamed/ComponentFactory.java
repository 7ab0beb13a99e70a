// Stand-in for Firebase's ComponentFactory over the obfuscated container (library code the app carried).
package unnamed;

public interface ComponentFactory {
    Object create(ComponentContainer container);
}
