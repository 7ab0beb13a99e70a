package unnamed;

import java.util.Comparator;

public final class ClassNameComparator         implements Comparator<hu>
{
    public ClassNameComparator(du owner) {
    }

    @Override

    public final int compare(hu o1, hu o2) {
        // Two objects of the same class compare as equal. An anonymous class has a null canonical
        // name, which throws NullPointerException here.
        return o1.getClass().getCanonicalName().compareTo(o2.getClass().getCanonicalName());
    }
}
