/*
 * Binder callback interface that receives a result code and two strings for a ticket request.
 */
package com.galsanix.kisekaetouch;

import android.os.IInterface;
import android.os.RemoteException;

public interface IPaidTicketListener extends IInterface {
    void onTicketResult(int resultCode, String first, String second) throws RemoteException;
}
