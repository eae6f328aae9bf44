/*
 * Lets local code receive location callbacks over a binder. asInterface turns an IBinder into an
 * ILocationCallback, and each incoming transaction is unpacked from its Parcel and passed to the
 * matching abstract method.
 */
package location;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationResult;

import com.google.android.gms.internal.location.zzb;
import com.google.android.gms.internal.location.zzc;

/**
 * Receiving side of ILocationCallback. Subclasses supply the three callbacks, and
 * zza decodes each call into one of them.
 */
public abstract class LocationCallbackStub extends zzb implements ILocationCallback {
    public LocationCallbackStub() {
        super("com.google.android.gms.location.ILocationCallback");
    }

    public static ILocationCallback asInterface(IBinder binder) {
        // A binder in the same process that already implements ILocationCallback is returned
        // directly; any other binder, including a local one of another type, is wrapped in a
        // LocationCallbackProxy.
        IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.location.ILocationCallback");
        return queryLocalInterface instanceof ILocationCallback ? (ILocationCallback) queryLocalInterface : new LocationCallbackProxy(binder);
    }

    // Transaction codes: 1 location result, 2 availability, 3 flush.
    @Override
    protected final boolean zza(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Unknown codes return false so the transaction is left unhandled; every handled code
        // returns true.
        if (code != 1) {
            if (code != 2) {
                if (code != 3) {
                    return false;
                }
                // A flush carries no payload, so nothing is read from data.
                onFlush();
            } else {
                // The availability is read with LocationAvailability.CREATOR before the callback
                // runs.
                LocationAvailability availability = (LocationAvailability) zzc.zza(data, LocationAvailability.CREATOR);
                zzc.zzb(data);
                onLocationAvailability(availability);
            }
        } else {
            LocationResult result = (LocationResult) zzc.zza(data, LocationResult.CREATOR);
            zzc.zzb(data);
            onLocationResult(result);
        }
        return true;
    }
}
