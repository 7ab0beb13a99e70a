package unnamed;

// Stand-in for the source a ResultMapper maps from (library code the app carried).
public interface ResultSource {
}
