// Stand-in for Play services' API method call, BaseImplementation.ApiMethodImpl (library code the app
// carried).
package unnamed;

import com.google.android.gms.common.api.Result;

public interface ApiMethodImpl<R extends Result, A extends Api.AnyClient> {
}
