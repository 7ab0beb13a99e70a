package unnamed;

import android.app.PendingIntent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;


/**
 * Reads a ProxyResponse from a parcel of tagged fields. Ids 1-5 and 1000 fill the constructor
 * arguments, and unknown ids are skipped instead of failing.
 */
public final class ProxyResponseCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        Bundle bundle = null;
        byte[] payload = null;
        int end = o20.G(in);
        PendingIntent pendingIntent = null;
        int version = 0;
        int statusCode = 0;
        int serviceStatus = 0;
        // Fields may come in any order. A field that never appears keeps its default of 0 or null.
        while (in.dataPosition() < end) {
            int header = o20.y(in);
            switch (o20.u(header)) {
                case 1:
                    serviceStatus = o20.A(in, header);
                    break;
                case 2:
                    pendingIntent = o20.n(in, header, PendingIntent.CREATOR);
                    break;
                case 3:
                    statusCode = o20.A(in, header);
                    break;
                case 4:
                    bundle = o20.f(in, header);
                    break;
                case 5:
                    payload = o20.g(in, header);
                    break;
                case 1000:
                    version = o20.A(in, header);
                    break;
                default:
                    o20.F(in, header);
                    break;
            }
        }
        o20.t(in, end);
        // Argument order differs from id order: version (id 1000) comes first, then ids 1, 2, 3,
        // 4, 5.
        return new ProxyResponse(version, serviceStatus, pendingIntent, statusCode, bundle, payload);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ProxyResponse[size];
    }
}
