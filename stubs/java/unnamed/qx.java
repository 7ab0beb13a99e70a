// Stand-in for Play services' API method call (BaseImplementation.ApiMethodImpl) under its obfuscated name
// (library code the app carried).
package unnamed;

import com.google.android.gms.common.api.Result;

public interface qx<R extends Result, A extends ax.b> {
}
