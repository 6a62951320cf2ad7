/*
 * Service side of IPaidTicket. asInterface gives callers the local object when the binder is in
 * the same process, or otherwise a PaidTicketProxy around the remote binder. onTransact decodes
 * transaction 1 and calls the subclass's grantTicket.
 */
package com.galsanix.kisekaetouch;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class PaidTicketStub extends Binder implements IPaidTicket {
    /**
     * Returns null for a null binder.
     */
    public static IPaidTicket asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        } else {
            IInterface local = binder.queryLocalInterface("com.galsanix.kisekaetouch.IPaidTicket");
            if (local != null && local instanceof IPaidTicket) {
                return (IPaidTicket) local;
            } else {
                return new PaidTicketProxy(binder);
            }
        }
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case 1:
                data.enforceInterface("com.galsanix.kisekaetouch.IPaidTicket");
                long ticketId = data.readLong();
                IBinder listenerBinder = data.readStrongBinder();
                IPaidTicketListener listener;
                // A null listener binder yields a null listener, so grantTicket implementations
                // receive null in that case.
                if (listenerBinder == null) {
                    listener = null;
                } else {
                    IInterface local = listenerBinder.queryLocalInterface("com.galsanix.kisekaetouch.IPaidTicketListener");
                    // A listener in the same process is used directly; otherwise it is wrapped in
                    // a proxy that forwards calls over its binder.
                    listener = local != null && local instanceof IPaidTicketListener ? (IPaidTicketListener) local : new PaidTicketListenerProxy(listenerBinder);
                }
                this.grantTicket(ticketId, listener);
                reply.writeNoException();
                return true;
            case 1598968902:
                // interface descriptor query
                reply.writeString("com.galsanix.kisekaetouch.IPaidTicket");
                return true;
            default:
                return super.onTransact(code, data, reply, flags);
        }
    }
}
