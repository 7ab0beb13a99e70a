// Stand-in for an obfuscated Firebase component FirebaseInstanceId is made with, likely the user-agent
// publisher (library code the app carried).
package unnamed;

public interface qn0 {
}
