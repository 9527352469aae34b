/*
 * Parcelable payload pairing a control code with a URL string. TableParser builds one for each
 * complete entry it reads.
 */
package app.ait;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.measurement.q5_2;

import app.helpers.Payload;

public final class AitInfo implements Payload {
    public static final Parcelable.Creator<AitInfo> CREATOR = new android.support.v4.media.a_2(21);
    public final int controlCode;
    public final String url;

    public AitInfo(int controlCode, String url) {
        this.controlCode = controlCode;
        this.url = url;
    }

    @Override
    public final int describeContents() {
        // 0 means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public final String toString() {
        return q5_2.l(new StringBuilder("Ait(controlCode=").append(this.controlCode).append(",url="), this.url, ")");
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Writes the url before the controlCode, so anything reading this parcel must read a
        // String first and then an int.
        parcel.writeString(this.url);
        parcel.writeInt(this.controlCode);
    }
}
