// Stand-in for Play services' sign-in client interface that the connecting client builds (library code the
// app carried).
package unnamed;

public interface ApiResult extends GoogleApi.ApiRequest {
}
