/*
 * Runs a small doubling service through BinderStub and BinderProxy inside one process. It checks
 * that results, stub exceptions and a missing interface token reach the caller. It then checks the
 * flags and contents of an activity PendingIntent built by PendingIntents.
 */
package app.ipc;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IpcTest {
    /**
     * Shared by Stub and Proxy; queryLocalInterface with this descriptor returns the stub itself,
     * as the first test asserts.
     */
    static final String DESCRIPTOR = "app.ipc.Doubler";

    static class Stub extends BinderStub {
        Stub() {
            super(DESCRIPTOR);
        }

        @Override
        public boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
            // Code 1 writes the no-exception marker and then twice the input, so 21 becomes 42.
            // Every other code writes an exception in place of a result.
            if (code == 1) {
                reply.writeNoException();
                reply.writeInt(2 * data.readInt());
            } else {
                reply.writeException(new IllegalArgumentException("no code " + code));
            }
            // Returning true for every code marks the transaction as handled, so an unknown code
            // reaches the caller as the written exception.
            return true;
        }
    }

    static class Proxy extends BinderProxy {
        Proxy(IBinder remote) {
            super(remote, DESCRIPTOR);
        }

        int call(int code, int value) throws RemoteException {
            Parcel request = obtainRequestParcel();
            request.writeInt(value);
            // transact must raise any exception the stub wrote, since readInt below assumes a
            // result follows; the second test checks this.
            Parcel reply = transact(code, request);
            int result = reply.readInt();
            reply.recycle();
            return result;
        }
    }

    @Test
    public void proxyAndStubRoundTripInProcess() throws RemoteException {
        Stub stub = new Stub();
        assertSame(stub, stub.queryLocalInterface(DESCRIPTOR));
        assertEquals(42, new Proxy(stub).call(1, 21));
    }

    @Test
    public void stubErrorsReachTheCaller() throws RemoteException {
        Proxy proxy = new Proxy(new Stub());
        try {
            proxy.call(2, 0);
            fail("the exception written by the stub was lost");
        } catch (IllegalArgumentException expected) {
            assertEquals("no code 2", expected.getMessage());
        }
        // A parcel taken straight from Parcel.obtain skips obtainRequestParcel, and the test
        // expects the call to be refused with SecurityException.
        Parcel noToken = Parcel.obtain();
        noToken.writeInt(21);
        assertThrows(SecurityException.class, () -> proxy.transact(1, noToken));
    }

    @Test
    public void activityPendingIntentIsMutableOnSdk35() {
        assertEquals(PendingIntent.FLAG_MUTABLE, PendingIntents.MUTABLE_FLAG);
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(context, IpcTest.class).putExtra("door", 3);
        // Request code 7, the extra and the combined flags are all read back below through the
        // Robolectric shadow of this PendingIntent.
        PendingIntent pi = PendingIntents.newActivityPendingIntent(
                context, 7, intent, PendingIntents.MUTABLE_FLAG | PendingIntent.FLAG_UPDATE_CURRENT);
        assertTrue(shadowOf(pi).isActivity());
        assertTrue(intent.filterEquals(shadowOf(pi).getSavedIntent()));
        assertEquals(3, shadowOf(pi).getSavedIntent().getIntExtra("door", 0));
        assertEquals(7, shadowOf(pi).getRequestCode());
        assertEquals(PendingIntents.MUTABLE_FLAG | PendingIntent.FLAG_UPDATE_CURRENT, shadowOf(pi).getFlags());
    }
}
