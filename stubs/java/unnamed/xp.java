package unnamed;

// Stand-in for the transport runtime's EventInternal under its obfuscated name (library code the app
// carried).
public abstract class xp {
}
