package com.melbevia;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side of the open device id (OAID) service that the Huawei ID package binds out.
 */
public interface OpenIdService extends IInterface {
    String DESCRIPTOR = "com.uodis.opendevice.aidl.OpenDeviceIdentifierService";

    String getOaid() throws RemoteException;

    boolean isOaidTrackLimited() throws RemoteException;

    abstract class OpenIdServiceStub extends Binder implements OpenIdService {
        static final int TRANSACTION_GET_OAID = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_IS_OAID_TRACK_LIMITED = IBinder.FIRST_CALL_TRANSACTION + 1;

        /**
         * A local binder is used as it is; a remote one is wrapped in a proxy that calls across.
         */
        public static OpenIdService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof OpenIdService) {
                return (OpenIdService) local;
            }
            return new Proxy(binder);
        }

        private static class Proxy implements OpenIdService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public String getOaid() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_GET_OAID, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isOaidTrackLimited() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_IS_OAID_TRACK_LIMITED, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
