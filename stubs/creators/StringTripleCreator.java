// Stand-in for the safe-parcel generated creator of StringTriple: reads ParcelWriter's format.
package creators;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.StringTriple;

public final class StringTripleCreator implements Parcelable.Creator<StringTriple> {
    public StringTripleCreator(int kind) {
    }

    @Override
    public StringTriple createFromParcel(Parcel parcel) {
        String[] values = new String[4];
        // The header id goes unchecked, where the safe-parcel reader throws when it is not the
        // object marker.
        parcel.readInt();
        int end = parcel.readInt() + parcel.dataPosition();
        while (parcel.dataPosition() < end) {
            int id = parcel.readInt() & 0xFFFF;
            int next = parcel.readInt() + parcel.dataPosition();
            if (id >= 1 && id <= 3) {
                values[id] = parcel.readString();
            }
            parcel.setDataPosition(next);
        }
        parcel.setDataPosition(end);
        return new StringTriple(values[1], values[2], values[3]);
    }

    @Override
    public StringTriple[] newArray(int size) {
        return new StringTriple[size];
    }
}
