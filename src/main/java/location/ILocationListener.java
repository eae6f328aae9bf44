/*
 * Declares the binder calls for a single location update and for a flush.
 */
package location;

import android.location.Location;
import android.os.IInterface;
import android.os.RemoteException;

public interface ILocationListener extends IInterface {
    void onLocationChanged(Location location) throws RemoteException;

    void onFlush() throws RemoteException;
}
