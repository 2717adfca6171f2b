/*
 * Client side of a Binder call. obtainRequestParcel starts a parcel headed by the descriptor, the
 * caller writes its arguments, and transact sends the parcel and returns the reply for reading.
 */
package app.ipc;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

// 统一处理客户端事务、异常回传与 AIDL 描述符头写入。
public abstract class BinderProxy implements IInterface {
    public final IBinder remote;
    public final String descriptor;

    public BinderProxy(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    public final Parcel obtainRequestParcel() {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(descriptor);
        return parcel;
    }

    /**
     * The request is recycled in every case, so callers must not touch it afterward. On success
     * the caller owns the returned reply and must recycle it. A RuntimeException, including one
     * rethrown by readException, recycles the reply first.
     */
    public final Parcel transact(int code, Parcel request) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, request, reply, 0);
            reply.readException();
            return reply;
        } catch (RuntimeException exception) {
            reply.recycle();
            throw exception;
        } finally {
            request.recycle();
        }
    }

    @Override
    public final IBinder asBinder() {
        return remote;
    }
}
