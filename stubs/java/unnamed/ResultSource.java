// Stand-in for the source a ResultMapper maps from (library code the app carried).
package unnamed;

public interface ResultSource {
}
