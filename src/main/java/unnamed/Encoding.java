package unnamed;

import java.util.Objects;

public final class Encoding {
    public final String name;

    public Encoding(String name) {
        // The name is non-null from here on, so equals and hashCode never have to handle a null
        // name.
        Objects.requireNonNull(name, "name is null");
        this.name = name;
    }

    /**
     * Creates an Encoding with the given name.
     *
     * @param name the name of the encoding.
     * @return a new instance of this class.
     * @throws NullPointerException if {@code name} is null.
     */
    public static Encoding of(String name) {
        return new Encoding(name);
    }

    /**
     * Returns the name representing the Encoding.
     *
     * @return the name representing the Encoding.
     */
    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Encoding)) {
            return false;
        }
        return name.equals(((Encoding) o).name);
    }

    @Override
    public int hashCode() {
        // Equal names give equal hashes, as equals requires. XOR with a fixed constant changes
        // each hash value but not which names collide.
        return name.hashCode() ^ 0xf4243;
    }

    @Override
    public String toString() {
        return "Encoding{name=\"" + name + "\"}";
    }
}
