// Stand-in for the account-transfer record zzr of an older play-services-auth-base (library code the app
// carried; the served jar uses the name for another class), made from the fields read from its parcel.
package unnamed;

import java.util.Set;

public final class zzr {
    public zzr(Set<Integer> readFields, int version, zzt data, String first, String second, String third) {
    }
}
