/*
 * Rebuilds a DataHolder from a parcel holding one header-delimited object with numbered fields: 1
 * is the column names, 2 the CursorWindow array, 3 the status code, 4 a metadata Bundle and 1000
 * the version code. Fields may arrive in any order, and any that are absent keep 0 or null. The
 * holder is built only after finishObject, and its t() is called on the finished object before it
 * is returned.
 */
package app.parcel;

import android.database.CursorWindow;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.data.DataHolder;

import app.util.ParcelReader;

public final class DataHolderCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        int headerPos = ParcelReader.beginObject(in);
        int versionCode = 0;
        int statusCode = 0;
        String[] columnNames = null;
        CursorWindow[] windows = null;
        Bundle metadata = null;
        
        // Reads until the parcel position reaches the end bound from beginObject; each pass
        // handles exactly one field.
        while (in.dataPosition() < headerPos) {
            int fieldHeader = ParcelReader.readHeader(in);
            int fieldId = ParcelReader.getFieldId(fieldHeader);
            
            switch (fieldId) {
                case 1:
                    columnNames = ParcelReader.readStringArray(in, fieldHeader);
                    break;
                case 2:
                    windows = (CursorWindow[]) ParcelReader.readTypedArray(
                        in, fieldHeader, CursorWindow.CREATOR);
                    break;
                case 3:
                    statusCode = ParcelReader.readInt(in, fieldHeader);
                    break;
                case 4:
                    metadata = ParcelReader.readBundle(in, fieldHeader);
                    break;
                // The version code uses id 1000, so it is kept apart from the data fields 1 to 4.
                case 1000:
                    versionCode = ParcelReader.readInt(in, fieldHeader);
                    break;
                // Unknown ids are skipped, so fields this creator does not read leave the other
                // values unchanged.
                default:
                    ParcelReader.skipField(in, fieldHeader);
                    break;
            }
        }
        
        ParcelReader.finishObject(in, headerPos);
        DataHolder dataHolder = new DataHolder(versionCode, columnNames, windows, statusCode, metadata);
        // Runs after all five values have been passed to the constructor.
        dataHolder.t();
        return dataHolder;
    }

    @Override
    public final Object[] newArray(int size) {
        return new DataHolder[size];
    }
}
