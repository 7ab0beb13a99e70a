package unnamed;

// Stand-in for the transport runtime's Uploader (library code the app carried).
public abstract class Uploader {
}
