// Stand-in for Firebase's ComponentContainer as MessagingRegistrar names it (library code the app carried).
package unnamed;

public interface InstanceContainer {
    <T> T get(Class<T> type);
}
