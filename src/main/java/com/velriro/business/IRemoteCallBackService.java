/*
 * Binder contract carrying events from the service process back to the main process. Stub is the
 * receiving side: onTransact checks the interface token, reads arguments in the order Proxy wrote
 * them and calls the local implementation. Proxy is the sending side: it packs arguments into a
 * Parcel after the DESCRIPTOR token and runs a blocking transact, since flags are 0. asInterface
 * picks between them, returning the object itself within one process and a Proxy around a binder
 * from another.
 */
package com.velriro.business;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Callbacks from DemonService (its own process) to the main process. The AIDL interface written out
 * by hand in the form the aidl tool gives (this Maven build has no aidl step).
 */
public interface IRemoteCallBackService extends IInterface {

    void onReceiveMsg(String msg, int code) throws RemoteException;

    void onV2rayStartSuccess(String proxy) throws RemoteException;

    boolean isTgHasLogin() throws RemoteException;

    void onWebViewProxyPortAvailable(int port) throws RemoteException;

    abstract class Stub extends Binder implements IRemoteCallBackService {
        /**
         * Both sides must use the same string; enforceInterface checks it on every call.
         */
        private static final String DESCRIPTOR = "com.velriro.business.IRemoteCallBackService";
        /**
         * Codes are positions counted from FIRST_CALL_TRANSACTION; sender and receiver must agree
         * on this order, so inserting a method shifts all later codes.
         */
        static final int TRANSACTION_onReceiveMsg = FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_onV2rayStartSuccess = FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_isTgHasLogin = FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_onWebViewProxyPortAvailable = FIRST_CALL_TRANSACTION + 3;

        public Stub() {
            // Registers this object under DESCRIPTOR so queryLocalInterface in the same process
            // finds it.
            attachInterface(this, DESCRIPTOR);
        }

        public static IRemoteCallBackService asInterface(IBinder obj) {
            if (obj == null) return null;
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IRemoteCallBackService) return (IRemoteCallBackService) local;
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // Codes outside this range go to Binder's own handling instead of the switch below.
            if (code < TRANSACTION_onReceiveMsg || code > TRANSACTION_onWebViewProxyPortAvailable) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case TRANSACTION_onReceiveMsg:
                    onReceiveMsg(data.readString(), data.readInt());
                    break;
                case TRANSACTION_onV2rayStartSuccess:
                    onV2rayStartSuccess(data.readString());
                    break;
                // The only method with a result: the boolean travels as int 1 or 0 after the
                // no-exception marker, which Proxy reads in that order.
                case TRANSACTION_isTgHasLogin:
                    boolean login = isTgHasLogin();
                    reply.writeNoException();
                    reply.writeInt(login ? 1 : 0);
                    return true;
                // After the range check only TRANSACTION_onWebViewProxyPortAvailable can reach
                // here.
                default:
                    onWebViewProxyPortAvailable(data.readInt());
            }
            reply.writeNoException();
            return true;
        }

        private static class Proxy implements IRemoteCallBackService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /**
             * Sends data and returns the reply after readException has rethrown any exception the
             * remote side reported; data is always recycled, and the reply is recycled here only
             * on failure, otherwise the caller owns it and must recycle it.
             */
            private Parcel call(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                    return reply;
                } catch (RemoteException | RuntimeException e) {
                    reply.recycle();
                    throw e;
                } finally {
                    data.recycle();
                }
            }

            private Parcel data() {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            @Override
            public void onReceiveMsg(String msg, int code) throws RemoteException {
                Parcel data = data();
                data.writeString(msg);
                data.writeInt(code);
                call(TRANSACTION_onReceiveMsg, data).recycle();
            }

            @Override
            public void onV2rayStartSuccess(String proxy) throws RemoteException {
                Parcel data = data();
                data.writeString(proxy);
                call(TRANSACTION_onV2rayStartSuccess, data).recycle();
            }

            @Override
            public boolean isTgHasLogin() throws RemoteException {
                Parcel reply = call(TRANSACTION_isTgHasLogin, data());
                boolean login = reply.readInt() != 0;
                reply.recycle();
                return login;
            }

            @Override
            public void onWebViewProxyPortAvailable(int port) throws RemoteException {
                Parcel data = data();
                data.writeInt(port);
                call(TRANSACTION_onWebViewProxyPortAvailable, data).recycle();
            }
        }
    }
}
