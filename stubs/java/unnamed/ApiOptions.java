package unnamed;

// Stand-in for the options type of the sign-in API the connecting client builds (library code the app
// carried).
public interface ApiOptions {
}
