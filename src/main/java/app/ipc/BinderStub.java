/*
 * Server side matching BinderProxy. The constructor registers this object under its descriptor,
 * and each incoming call passes through onTransact before it reaches a subclass's
 * dispatchTransaction.
 */
package app.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

// 系统保留范围的事务交给 Binder 处理，自定义事务先校验接口描述符再分发。
public abstract class BinderStub extends Binder implements IInterface {
    public BinderStub(String descriptor) {
        attachInterface(this, descriptor);
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    // 默认不处理任何自定义事务。
    public boolean dispatchTransaction(
            int code,
            Parcel data,
            Parcel reply,
            int flags
    ) throws RemoteException {
        return false;
    }

    @Override
    public final boolean onTransact(
            int code,
            Parcel data,
            Parcel reply,
            int flags
    ) throws RemoteException {
        // Codes up to LAST_CALL_TRANSACTION must carry the descriptor header written by
        // obtainRequestParcel, and enforceInterface throws if it differs. Higher codes still reach
        // dispatchTransaction when Binder's own handling returns false.
        if (code <= LAST_CALL_TRANSACTION) {
            data.enforceInterface(getInterfaceDescriptor());
        } else if (super.onTransact(code, data, reply, flags)) {
            return true;
        }
        return dispatchTransaction(code, data, reply, flags);
    }
}
