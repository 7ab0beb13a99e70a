// Stand-in for Play services' SafeParcelReader under the obfuscated method names the app's copy used
// (library code the app carried); every call goes to the served reader.
package unnamed;

import static com.google.android.gms.common.internal.safeparcel.SafeParcelReader.*;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class SafeParcelReader {
    protected SafeParcelReader() {
    }

    public static int G(Parcel parcel) {
        return validateObjectHeader(parcel);
    }

    public static int y(Parcel parcel) {
        return readHeader(parcel);
    }

    public static int u(int header) {
        return getFieldId(header);
    }

    public static int A(Parcel parcel, int header) {
        return readInt(parcel, header);
    }

    public static String o(Parcel parcel, int header) {
        return createString(parcel, header);
    }

    public static <T extends Parcelable> T n(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        return createParcelable(parcel, header, creator);
    }

    public static Bundle f(Parcel parcel, int header) {
        return createBundle(parcel, header);
    }

    public static byte[] g(Parcel parcel, int header) {
        return createByteArray(parcel, header);
    }

    public static void F(Parcel parcel, int header) {
        skipUnknownField(parcel, header);
    }

    public static void t(Parcel parcel, int end) {
        ensureAtEnd(parcel, end);
    }
}
