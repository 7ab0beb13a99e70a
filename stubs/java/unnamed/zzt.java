// Stand-in for the account-transfer parcelable zzt of an older play-services-auth-base (library code the
// app carried; the served jar uses the name for another class): a bundle carried in a parcel.
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class zzt implements Parcelable {
    public static final Parcelable.Creator<zzt> CREATOR = new Parcelable.Creator<zzt>() {
        @Override
        public zzt createFromParcel(Parcel in) {
            return new zzt(in.readBundle(zzt.class.getClassLoader()));
        }

        @Override
        public zzt[] newArray(int size) {
            return new zzt[size];
        }
    };

    public final Bundle extras;

    public zzt(Bundle extras) {
        this.extras = extras;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeBundle(extras);
    }
}
