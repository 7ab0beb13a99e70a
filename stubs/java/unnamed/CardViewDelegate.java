// Stand-in for AndroidX CardView's CardViewDelegate, package-private in the served jar (library code the
// app carried): the card a CardViewImpl acts on.
package unnamed;

public interface CardViewDelegate {
}
