// Stand-in for the safe-parcel writer: each object and field is an (0xFFFF0000 | id) int, a length, then data.
package parcelutil;

import android.os.Parcel;

public final class ParcelWriter {
    private ParcelWriter() {
    }

    public static int beginObjectHeader(Parcel parcel, int id) {
        parcel.writeInt(0xFFFF0000 | id);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    public static void finishObjectHeader(Parcel parcel, int pos) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(pos - 4);
        parcel.writeInt(end - pos);
        parcel.setDataPosition(end);
    }

    public static void writeString(Parcel parcel, int fieldId, String value) {
        if (value != null) {
            int pos = beginObjectHeader(parcel, fieldId);
            parcel.writeString(value);
            finishObjectHeader(parcel, pos);
        }
    }
}
