/*
 * Turns a safe-parcel byte stream back into an AccountRequest. The object header gives the end
 * position, then each field header is read in turn and its id picks the target local, so fields
 * may arrive in any order. The ids actually seen go into a set that is passed with the values to
 * the AccountRequest constructor. A read that ends past the header's end raises a parse exception
 * instead of building the object.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.HashSet;
import java.util.Set;

public final class AccountRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Lets the built object tell a field sent with its default value from one never sent; for
        // a parcel carrying only ids 1 and 3 this holds {1, 3}, while the other values stay 0 or
        // null.
        Set<Integer> readFields = new HashSet<>();
        int intField1 = 0;
        String stringField3 = null;
        String stringField4 = null;
        String stringField5 = null;
        AccountRequestExtras parcelableField2 = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            switch (fieldId) {
                case 1:
                    intField1 = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    parcelableField2 = SafeParcelReader.createParcelable(parcel, header, AccountRequestExtras.CREATOR);
                    break;
                case 3:
                    stringField3 = SafeParcelReader.createString(parcel, header);
                    break;
                case 4:
                    stringField4 = SafeParcelReader.createString(parcel, header);
                    break;
                case 5:
                    stringField5 = SafeParcelReader.createString(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    continue;
            }
            // remember which fields were present
            readFields.add(fieldId);
        }
        if (parcel.dataPosition() == end) {
            return new AccountRequest(readFields, intField1, parcelableField2, stringField3, stringField4, stringField5);
        }
        StringBuilder sb = new StringBuilder(37);
        sb.append("Overread allowed size end=").append(end);
        throw new SafeParcelReader.ParseException(sb.toString(), parcel);
    }

    @Override
    public final Object[] newArray(int i) {
        return new AccountRequest[i];
    }
}
