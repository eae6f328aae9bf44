/*
 * Client-side binder wrapper for ILocationCallback that holds a remote IBinder. Its constructor is
 * package-private, and LocationCallbackStub.asInterface creates it when a binder offers no local
 * ILocationCallback.
 */
package location;

import android.os.IBinder;
import android.os.RemoteException;

import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationResult;

import com.google.android.gms.internal.location.zza;

public final class LocationCallbackProxy extends zza implements ILocationCallback {
    LocationCallbackProxy(IBinder iBinder) {
        // Uses the same descriptor string that LocationCallbackStub uses to look up a local
        // implementation.
        super(iBinder, "com.google.android.gms.location.ILocationCallback");
    }

    // The proxy side does not forward calls; every method throws.
    @Override
    public final void onLocationAvailability(LocationAvailability locationAvailability) throws RemoteException {
        throw null;
    }

    @Override
    public final void onLocationResult(LocationResult locationResult) throws RemoteException {
        throw null;
    }

    @Override
    public final void onFlush() throws RemoteException {
        throw null;
    }
}
