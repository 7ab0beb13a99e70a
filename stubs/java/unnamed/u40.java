// Stand-in for the obfuscated logger a library Component hands its renderer (library code the app carried).
package unnamed;

public interface u40 {
}
