/*
 * Receiving side of the listener interface: subclasses implement onTicketResult, and onTransact
 * unpacks incoming transaction 1 into that call. The descriptor must match the one written by the
 * sender, or enforceInterface throws.
 */
package com.galsanix.kisekaetouch;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class PaidTicketListenerStub extends Binder implements IPaidTicketListener {
    public PaidTicketListenerStub() {
        this.attachInterface(this, "com.galsanix.kisekaetouch.IPaidTicketListener");
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case 1:
                data.enforceInterface("com.galsanix.kisekaetouch.IPaidTicketListener");
                // Fields are read in the order the sender writes them: an int, then two strings.
                int resultCode = data.readInt();
                String first = data.readString();
                String second = data.readString();
                this.onTicketResult(resultCode, first, second);
                reply.writeNoException();
                return true;
            case 1598968902:
                // interface descriptor query
                reply.writeString("com.galsanix.kisekaetouch.IPaidTicketListener");
                return true;
            default:
                // Any other code goes to Binder's default handling.
                return super.onTransact(code, data, reply, flags);
        }
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
