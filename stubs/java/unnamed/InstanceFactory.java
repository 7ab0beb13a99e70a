// Stand-in for Firebase's ComponentFactory as MessagingRegistrar names it (library code the app carried).
package unnamed;

public interface InstanceFactory {
    Object create(InstanceContainer container);
}
