// Stand-in for Firebase's ComponentContainer with the obfuscated lookup a(Class) (library code the app
// carried).
package unnamed;

public interface ComponentContainer {
    <T> T a(Class<T> type);
}
