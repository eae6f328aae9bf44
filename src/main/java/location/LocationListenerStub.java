/*
 * Receiving side of ILocationListener. Subclasses implement onLocationChanged and onFlush, and zza
 * decodes each incoming transaction into one of them; asInterface gives callers an
 * ILocationListener for any binder.
 */
package location;

import android.location.Location;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.location.zzb;
import com.google.android.gms.internal.location.zzc;

public abstract class LocationListenerStub extends zzb implements ILocationListener {
    public LocationListenerStub() {
        super("com.google.android.gms.location.ILocationListener");
    }

    public static ILocationListener asInterface(IBinder binder) {
        // A same-process implementation is returned as it is; anything else is wrapped in a
        // LocationListenerProxy.
        IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.location.ILocationListener");
        return queryLocalInterface instanceof ILocationListener ? (ILocationListener) queryLocalInterface : new LocationListenerProxy(binder);
    }

    // Transaction codes: 1 location changed, 2 flush.
    @Override
    protected final boolean zza(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != 1) {
            if (code != 2) {
                // Codes other than 1 and 2 report false, and no callback runs for them.
                return false;
            }
            onFlush();
        } else {
            // The Location is read from data with Location.CREATOR before onLocationChanged is
            // called.
            Location location = (Location) zzc.zza(data, Location.CREATOR);
            zzc.zzb(data);
            onLocationChanged(location);
        }
        return true;
    }
}
