// Stand-in for Play services' API method call (BaseImplementation.ApiMethodImpl) under its obfuscated name
// (library code the app carried).
package unnamed;

public interface qx<R extends jx, A extends ax.b> {
}
