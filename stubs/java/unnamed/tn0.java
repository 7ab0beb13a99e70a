// Stand-in for an obfuscated Firebase component FirebaseInstanceId is made with, likely the installations
// API (library code the app carried).
package unnamed;

public interface tn0 {
}
