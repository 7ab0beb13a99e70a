// Stand-in for the account-transfer parcelable an AccountRequest carries, zzt of an older
// play-services-auth-base (library code the app carried; the served jar uses that name for another class):
// a bundle carried in a parcel.
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class AccountRequestExtras implements Parcelable {
    public static final Parcelable.Creator<AccountRequestExtras> CREATOR = new Parcelable.Creator<AccountRequestExtras>() {
        @Override
        public AccountRequestExtras createFromParcel(Parcel in) {
            return new AccountRequestExtras(in.readBundle(AccountRequestExtras.class.getClassLoader()));
        }

        @Override
        public AccountRequestExtras[] newArray(int size) {
            return new AccountRequestExtras[size];
        }
    };

    public final Bundle extras;

    public AccountRequestExtras(Bundle extras) {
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
