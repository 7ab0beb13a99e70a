package unnamed;

// Stand-in for the obfuscated logger a library Component hands its renderer (library code the app carried).
public interface u40 {
}
