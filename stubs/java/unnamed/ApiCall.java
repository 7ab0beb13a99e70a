// Stand-in for Play services' API method call under a readable name (library code the app carried).
package unnamed;

import com.google.android.gms.common.api.Result;

public interface ApiCall<R extends Result, A extends GoogleApi.AnyClient> extends ApiMethodImpl<R, A> {
    void prepare();
}
