/*
 * Client side of a Binder interface: sends a ticket result to a remote object as one synchronous
 * transaction.
 */
package com.galsanix.kisekaetouch;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

final class PaidTicketListenerProxy implements IPaidTicketListener {
    private IBinder remote;

    PaidTicketListenerProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    @Override
    public final void onTicketResult(int resultCode, String first, String second) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            data.writeInterfaceToken("com.galsanix.kisekaetouch.IPaidTicketListener");
            data.writeInt(resultCode);
            data.writeString(first);
            data.writeString(second);
            // The receiver must read the token, then the int and the two strings, in this order
            // under transaction code 1. Flag 0 blocks until it replies.
            this.remote.transact(1, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
