// Stand-in for the account-transfer record zzr of an older play-services-auth-base (library code the app
// carried; the served jar uses the name for another class): the fields read from its parcel.
package unnamed;

import java.util.Set;

public final class zzr {
    public final Set<Integer> readFields;
    public final int version;
    public final zzt data;
    public final String first;
    public final String second;
    public final String third;

    public zzr(Set<Integer> readFields, int version, zzt data, String first, String second, String third) {
        this.readFields = readFields;
        this.version = version;
        this.data = data;
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
