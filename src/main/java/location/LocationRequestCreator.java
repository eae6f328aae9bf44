/*
 * Rebuilds a LocationRequestData from a safe-parcel. It reads the object header to learn where the
 * object ends, then reads fields by id up to that point, keeping a default for any field the
 * parcel lacks. Unknown ids are skipped, so parcels carrying extra fields still decode. The values
 * go to the LocationRequestData constructor in the order of fields 1, 2, 3, 4, 5 and 7, then the
 * work source and the client info.
 */
package location;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.WorkSource;

import com.google.android.gms.internal.location.zzd;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class LocationRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Locals are named after the parcel field ids they are read from.
        int field2 = 0;
        // Defaults used when a field is absent: fields 1 and 4 are Long.MAX_VALUE, field 3 is 102,
        // fields 2 and 7 are 0, field 5 is false, the work source is empty and there is no client
        // info.
        long field1 = Long.MAX_VALUE;
        long field4 = Long.MAX_VALUE;
        int field3 = 102;
        int field7 = 0;
        boolean field5 = false;
        WorkSource workSource = new WorkSource();
        zzd clientInfo = null;
        // Field order in the parcel does not matter, and a repeated id overwrites the earlier
        // value.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    field1 = SafeParcelReader.readLong(parcel, header);
                    break;
                case 2:
                    field2 = SafeParcelReader.readInt(parcel, header);
                    break;
                case 3:
                    field3 = SafeParcelReader.readInt(parcel, header);
                    break;
                case 4:
                    field4 = SafeParcelReader.readLong(parcel, header);
                    break;
                case 5:
                    field5 = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 6:
                    workSource = SafeParcelReader.createParcelable(parcel, header, WorkSource.CREATOR);
                    break;
                case 7:
                    field7 = SafeParcelReader.readInt(parcel, header);
                    break;
                // The default branch sits before case 9, but a switch matches by value, so id 9
                // still reaches its own case.
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
                case 9:
                    clientInfo = SafeParcelReader.createParcelable(parcel, header, zzd.CREATOR);
                    break;
            }
        }
        // Fails if reading did not stop exactly at the object's end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new LocationRequestData(field1, field2, field3, field4, field5, field7, workSource, clientInfo);
    }

    @Override
    public final Object[] newArray(int size) {
        // Returns an array of null LocationRequestData slots of the requested size.
        return new LocationRequestData[size];
    }
}
