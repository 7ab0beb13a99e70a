// Stand-in for Play services' Result under its obfuscated name (library code the app carried).
package unnamed;

public interface jx extends com.google.android.gms.common.api.Result {
}
