/*
 * Declares the three binder calls a location callback handles: new location results, a change in
 * availability, and a flush, each declared to throw RemoteException.
 */
package location;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationResult;

public interface ILocationCallback extends IInterface {
    void onLocationAvailability(LocationAvailability locationAvailability) throws RemoteException;

    void onLocationResult(LocationResult locationResult) throws RemoteException;

    void onFlush() throws RemoteException;
}
