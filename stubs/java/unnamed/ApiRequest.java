// Stand-in for the same Play services client type as Api, under the name SignInServiceClient uses for its
// callback types (library code the app carried).
package unnamed;

public interface ApiRequest extends Api {
}
