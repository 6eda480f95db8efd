/*
 * Binder contract for commands from the main process to the service process, in the same Stub and
 * Proxy form as IRemoteCallBackService: Proxy packs each call into a Parcel behind the DESCRIPTOR
 * token and sends it with a blocking transact, and Stub's onTransact reads the arguments in the
 * same order and calls the local implementation. register links the two contracts by carrying a
 * callback binder the service can later call. No method returns a value, so every reply carries
 * only the exception marker.
 */
package com.velriro.business;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The proxy service (DemonService, its own process) as the main process binds it. The AIDL interface
 * written out by hand in the form the aidl tool gives (this Maven build has no aidl step).
 */
public interface IRemoteService extends IInterface {

    /**
     * Pass a Stub implementation living in the caller's process; its binder crosses to the
     * service, so the service's calls land back in that object.
     */
    void register(IRemoteCallBackService callback) throws RemoteException;

    void startV2ray(String proxy, int port) throws RemoteException;

    void setProxyBean(String proxyEntityStr) throws RemoteException;

    void cancelProxyDispatch() throws RemoteException;

    void restartDispatchRunnable(boolean isCancel) throws RemoteException;

    void connectTelegramIfVpn(boolean resetProxyLevel) throws RemoteException;

    void stopV2rayPoint() throws RemoteException;

    abstract class Stub extends Binder implements IRemoteService {
        private static final String DESCRIPTOR = "com.velriro.business.IRemoteService";
        /**
         * The order from FIRST_CALL_TRANSACTION must match on both sides; a new method needs a new
         * code after TRANSACTION_stopV2rayPoint and a wider range check in onTransact.
         */
        static final int TRANSACTION_register = FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_startV2ray = FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_setProxyBean = FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_cancelProxyDispatch = FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_restartDispatchRunnable = FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_connectTelegramIfVpn = FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_stopV2rayPoint = FIRST_CALL_TRANSACTION + 6;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IRemoteService asInterface(IBinder obj) {
            if (obj == null) return null;
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IRemoteService) return (IRemoteService) local;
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
            // Codes outside the range go to Binder's own handling, so an unknown command is never
            // run as stopV2rayPoint by the default branch.
            if (code < TRANSACTION_register || code > TRANSACTION_stopV2rayPoint) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case TRANSACTION_register:
                    // asInterface wraps the received binder: a Proxy when it comes from another
                    // process, the object itself when local, and null when the caller sent no
                    // callback.
                    register(IRemoteCallBackService.Stub.asInterface(data.readStrongBinder()));
                    break;
                case TRANSACTION_startV2ray:
                    startV2ray(data.readString(), data.readInt());
                    break;
                case TRANSACTION_setProxyBean:
                    setProxyBean(data.readString());
                    break;
                case TRANSACTION_cancelProxyDispatch:
                    cancelProxyDispatch();
                    break;
                case TRANSACTION_restartDispatchRunnable:
                    // Booleans cross as ints, 1 for true and 0 for false, and any non-zero value
                    // reads as true.
                    restartDispatchRunnable(data.readInt() != 0);
                    break;
                case TRANSACTION_connectTelegramIfVpn:
                    connectTelegramIfVpn(data.readInt() != 0);
                    break;
                default:
                    stopV2rayPoint();
            }
            // Written for every handled command so the Proxy's readException sees success.
            reply.writeNoException();
            return true;
        }

        private static class Proxy implements IRemoteService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            private Parcel data() {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            /**
             * Both parcels are recycled whether transact succeeds or throws, since no call reads
             * anything from the reply beyond the exception marker.
             */
            private void call(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void register(IRemoteCallBackService callback) throws RemoteException {
                Parcel data = data();
                // A null callback writes a null binder, which the Stub turns back into a null
                // argument.
                data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                call(TRANSACTION_register, data);
            }

            @Override
            public void startV2ray(String proxy, int port) throws RemoteException {
                Parcel data = data();
                data.writeString(proxy);
                data.writeInt(port);
                call(TRANSACTION_startV2ray, data);
            }

            @Override
            public void setProxyBean(String proxyEntityStr) throws RemoteException {
                Parcel data = data();
                data.writeString(proxyEntityStr);
                call(TRANSACTION_setProxyBean, data);
            }

            @Override
            public void cancelProxyDispatch() throws RemoteException {
                // No arguments: the parcel holds only the interface token.
                call(TRANSACTION_cancelProxyDispatch, data());
            }

            @Override
            public void restartDispatchRunnable(boolean isCancel) throws RemoteException {
                Parcel data = data();
                data.writeInt(isCancel ? 1 : 0);
                call(TRANSACTION_restartDispatchRunnable, data);
            }

            @Override
            public void connectTelegramIfVpn(boolean resetProxyLevel) throws RemoteException {
                Parcel data = data();
                data.writeInt(resetProxyLevel ? 1 : 0);
                call(TRANSACTION_connectTelegramIfVpn, data);
            }

            @Override
            public void stopV2rayPoint() throws RemoteException {
                call(TRANSACTION_stopV2rayPoint, data());
            }
        }
    }
}
