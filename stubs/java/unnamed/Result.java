package unnamed;

// Stand-in for Play services' Result as ClientConnectionManager's calls carry it (library code the app
// carried); jx is the same under its obfuscated name.
public interface Result extends jx {
}
