// Stand-in for the transport runtime's Uploader (library code the app carried).
package unnamed;

public abstract class Uploader {
}
