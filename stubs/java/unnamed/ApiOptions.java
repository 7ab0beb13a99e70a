// Stand-in for the options type of the sign-in API the connecting client builds (library code the app
// carried).
package unnamed;

public interface ApiOptions {
}
