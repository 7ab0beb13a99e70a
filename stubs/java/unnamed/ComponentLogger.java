// Stand-in for the logger a library Component hands its renderer (library code the app carried).
package unnamed;

public interface ComponentLogger {
}
