/*
 * Orders items by the canonical name of their runtime class, so items of one class compare equal.
 */
package unnamed;

import java.util.Comparator;

public final class ClassNameComparator         implements Comparator<OrderedItem>
{
    public ClassNameComparator(ComparatorOwner owner) {
    }

    @Override

    public final int compare(OrderedItem o1, OrderedItem o2) {
        return o1.getClass().getCanonicalName().compareTo(o2.getClass().getCanonicalName());
    }
}
