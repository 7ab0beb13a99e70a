/*
 * Rebuilds an AccountChangeEventsRequest from a Parcel in the SafeParcel layout. The header gives
 * the position where the object ends. Tagged fields are then read up to that end and matched by id
 * to constructor arguments. A field that never appears keeps its default, 0 or null.
 */
package unnamed;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class AccountChangeEventsRequestCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        Account account = null;
        String accountName = null;
        int eventIndex = 0;
        int version = 0;

        // Everything from here to end belongs to this object, so the loop must not read past it.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        while (parcel.dataPosition() < end) {
            int key = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(key)) {
                case 1:
                    eventIndex = SafeParcelReader.readInt(parcel, key);
                    break;
                case 2:
                    version = SafeParcelReader.readInt(parcel, key);
                    break;
                case 3:
                    accountName = SafeParcelReader.createString(parcel, key);
                    break;
                case 4:
                    account = SafeParcelReader.createParcelable(parcel, key, Account.CREATOR);
                    break;
                default:
                    // An unknown id is skipped by its recorded size, so data carrying extra fields
                    // still parses.
                    SafeParcelReader.skipUnknownField(parcel, key);
                    break;
            }
        }
        // Fails if reading did not stop exactly at end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new AccountChangeEventsRequest(eventIndex, version, accountName, account);
    }

    @Override
    public final Object[] newArray(int size) {
        return new AccountChangeEventsRequest[size];
    }
}
