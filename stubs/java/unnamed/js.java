package unnamed;

// Stand-in for the transport runtime's PersistedEvent under its obfuscated name (library code the app
// carried).
public abstract class js {
}
