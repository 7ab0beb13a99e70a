// Stand-in for Play services' Result as ClientConnectionManager's calls carry it (library code the app
// carried); jx is the same under its obfuscated name.
package unnamed;

public interface Result extends jx {
}
