package com.prinenia;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Proxy of a remote interface: each call is written into a Parcel that starts with the interface
 * token and transacted to the remote binder.
 */
public abstract class BaseBinderProxy implements IInterface {
    private final IBinder remote;
    private final String descriptor;

    protected BaseBinderProxy(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    /**
     * The caller writes its arguments after the token. sendTransaction recycles the parcel, so it
     * must not be used afterwards.
     */
    protected final Parcel obtainParcel() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        return data;
    }

    // The remote's failure comes back unchecked: the proxies' callers don't handle RemoteException.
    protected final void sendTransaction(int code, Parcel data) {
        Parcel reply = Parcel.obtain();
        try {
            // Flags 0 makes a two-way call that waits for the reply.
            remote.transact(code, data, reply, 0);
            // Rethrows here any exception the remote side wrote into the reply.
            reply.readException();
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        } finally {
            // Both parcels are recycled, even when the call fails.
            data.recycle();
            reply.recycle();
        }
    }
}
