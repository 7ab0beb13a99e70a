// Stand-in for an obfuscated Firebase component FirebaseInstanceId is made with, likely the heartbeat info
// (library code the app carried).
package unnamed;

public interface ar0 {
}
