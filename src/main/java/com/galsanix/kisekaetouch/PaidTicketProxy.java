/*
 * Client-side IPaidTicket that sends grantTicket over a remote binder as transaction 1. It writes
 * the descriptor, the id and the listener binder in the order PaidTicketStub reads them.
 */
package com.galsanix.kisekaetouch;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

final class PaidTicketProxy implements IPaidTicket {
    private IBinder remote;

    PaidTicketProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    @Override
    public final void grantTicket(long ticketId, IPaidTicketListener listener) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            data.writeInterfaceToken("com.galsanix.kisekaetouch.IPaidTicket");
            data.writeLong(ticketId);
            // A null listener is sent as a null binder, which the stub turns back into a null
            // listener.
            data.writeStrongBinder(listener != null ? listener.asBinder() : null);
            this.remote.transact(1, data, reply, 0);
            // readException rethrows an exception reported by the remote side; the finally block
            // recycles both parcels either way.
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }

    }
}
