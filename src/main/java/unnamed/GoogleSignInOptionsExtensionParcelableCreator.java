/*
 * Rebuilds a GoogleSignInOptionsExtensionParcelable from a Parcel in the SafeParcel layout. It
 * reads tagged fields up to the end recorded in the object header, mapping ids 1, 2 and 3 to
 * version, type and the options Bundle.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class GoogleSignInOptionsExtensionParcelableCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // These defaults are used when a field id never appears: 0 for both ints and null for the
        // Bundle.
        int type = 0;
        int version = 0;
        Bundle extensionOptions = null;

        int end = SafeParcelReader.validateObjectHeader(parcel);
        while (parcel.dataPosition() < end) {
            int key = SafeParcelReader.readHeader(parcel);

            switch (SafeParcelReader.getFieldId(key)) {
                case 1:
                    version = SafeParcelReader.readInt(parcel, key);
                    break;
                case 2:
                    type = SafeParcelReader.readInt(parcel, key);
                    break;
                case 3:
                    extensionOptions = SafeParcelReader.createBundle(parcel, key);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, key);
                    break;
            }
        }
        // Throws if the reader did not land exactly on the recorded end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new GoogleSignInOptionsExtensionParcelable(version, type, extensionOptions);
    }

    @Override
    public final Object[] newArray(int size) {
        return new GoogleSignInOptionsExtensionParcelable[size];
    }
}
