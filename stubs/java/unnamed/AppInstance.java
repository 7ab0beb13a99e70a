// Stand-in for the Firebase app as MessagingRegistrar looks it up (library code the app carried).
package unnamed;

public interface AppInstance {
}
