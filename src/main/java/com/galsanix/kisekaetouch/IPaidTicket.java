/*
 * Binder interface with one call that requests a ticket by id and reports back through a listener.
 */
package com.galsanix.kisekaetouch;

import android.os.IInterface;
import android.os.RemoteException;

public interface IPaidTicket extends IInterface {
    void grantTicket(long ticketId, IPaidTicketListener listener) throws RemoteException;
}
