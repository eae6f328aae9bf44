/*
 * Client-side binder wrapper for ILocationListener that holds a remote IBinder under the
 * descriptor LocationListenerStub checks. LocationListenerStub.asInterface creates it for binders
 * without a local ILocationListener.
 */
package location;

import android.location.Location;
import android.os.IBinder;
import android.os.RemoteException;

import com.google.android.gms.internal.location.zza;

public final class LocationListenerProxy extends zza implements ILocationListener {
    LocationListenerProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.location.ILocationListener");
    }

    // The proxy side does not forward calls; every method throws.
    @Override
    public final void onLocationChanged(Location location) throws RemoteException {
        throw null;
    }

    @Override
    public final void onFlush() throws RemoteException {
        throw null;
    }
}
