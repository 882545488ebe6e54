/*
 * Rebuilds a BitmapTeleporter from a parcel holding one header-delimited object with numbered
 * fields: 1 is the version code, 2 a ParcelFileDescriptor and 3 an int size. Fields are read in
 * whatever order they appear, and a field that never appears leaves its default of 0 or null.
 */
package app.parcel;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import com.google.android.gms.common.data.BitmapTeleporter;

import app.util.ParcelReader;

public final class BitmapTeleporterCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        int headerPos = ParcelReader.beginObject(in);
        int versionCode = 0;
        ParcelFileDescriptor teleportedFd = null;
        int dataSize = 0;
        
        // The position returned by beginObject is the end bound here, because the loop keeps
        // reading fields until the parcel position reaches it.
        while (in.dataPosition() < headerPos) {
            int fieldHeader = ParcelReader.readHeader(in);
            int fieldId = ParcelReader.getFieldId(fieldHeader);
            switch (fieldId) {
                case 1:
                    versionCode = ParcelReader.readInt(in, fieldHeader);
                    break;
                case 2:
                    teleportedFd = (ParcelFileDescriptor) ParcelReader.readParcelable(
                        in, fieldHeader, ParcelFileDescriptor.CREATOR);
                    break;
                case 3:
                    dataSize = ParcelReader.readInt(in, fieldHeader);
                    break;
                // Field ids other than 1 to 3 go to skipField, so the loop can move past them
                // instead of misreading them.
                default:
                    ParcelReader.skipField(in, fieldHeader);
            }
        }
        
        ParcelReader.finishObject(in, headerPos);
        return new BitmapTeleporter(versionCode, teleportedFd, dataSize);
    }

    /**
     * Supplies a typed BitmapTeleporter array for the parcel's array reads.
     */
    @Override
    public final Object[] newArray(int size) {
        return new BitmapTeleporter[size];
    }
}
