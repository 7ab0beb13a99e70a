package unnamed;

// Stand-in for the transport runtime's Clock (library code the app carried).
public interface Clock {
    long getTime();
}
