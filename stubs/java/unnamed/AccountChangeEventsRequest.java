// Stand-in for the parcel constructor of Play services' AccountChangeEventsRequest, which the served jar
// keeps package-private (library code the app carried); the result is the served request type.
package unnamed;

import android.accounts.Account;

public final class AccountChangeEventsRequest extends com.google.android.gms.auth.AccountChangeEventsRequest {
    @SuppressWarnings("deprecation")
    public AccountChangeEventsRequest(int eventIndex, int version, String accountName, Account account) {
        setEventIndex(eventIndex);
        setAccountName(accountName);
        setAccount(account);
    }
}
