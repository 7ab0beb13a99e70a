// Stand-in for the transport runtime's PersistedEvent under its obfuscated name (library code the app
// carried).
package unnamed;

public abstract class js {
}
