// Stand-in for the account-transfer record that AccountRequestCreator reads, zzr of an older
// play-services-auth-base (library code the app carried; the served jar uses that name for another class),
// made from the fields read from its parcel.
package unnamed;

import java.util.Set;

public final class AccountRequest {
    public AccountRequest(Set<Integer> readFields, int version, AccountRequestExtras data, String first, String second, String third) {
    }
}
