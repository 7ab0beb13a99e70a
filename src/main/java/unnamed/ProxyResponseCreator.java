/*
 * Rebuilds a ProxyResponse from a safe-parcel. validateObjectHeader gives the end position, and
 * field headers are read up to it, with each known id stored and the rest skipped; then the end is
 * checked and the object built. Fields absent from the parcel keep their defaults: null for
 * objects, 0 for ints.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ProxyResponseCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        Bundle bundle = null;
        byte[] payload = null;
        int end = SafeParcelReader.validateObjectHeader(in);
        PendingIntent pendingIntent = null;
        int version = 0;
        int statusCode = 0;
        int serviceStatus = 0;
        while (in.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(in);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    serviceStatus = SafeParcelReader.readInt(in, header);
                    break;
                case 2:
                    pendingIntent = SafeParcelReader.createParcelable(in, header, PendingIntent.CREATOR);
                    break;
                case 3:
                    statusCode = SafeParcelReader.readInt(in, header);
                    break;
                case 4:
                    bundle = SafeParcelReader.createBundle(in, header);
                    break;
                case 5:
                    payload = SafeParcelReader.createByteArray(in, header);
                    break;
                case 1000:
                    version = SafeParcelReader.readInt(in, header);
                    break;
                // Skipping unknown ids keeps reading in step with parcels that carry extra fields.
                default:
                    SafeParcelReader.skipUnknownField(in, header);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(in, end);
        // The constructor order differs from the ids: version (1000) comes first, then fields 1,
        // 2, 3, 4 and 5.
        return new ProxyResponse(version, serviceStatus, pendingIntent, statusCode, bundle, payload);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ProxyResponse[size];
    }
}
