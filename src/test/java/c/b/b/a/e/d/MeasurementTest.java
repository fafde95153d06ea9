/*
 * Checks request tasks against the local MeasurementService. Each task is run, and the service
 * reads the request parcel in the order that the code's argument string declares. It then hands
 * the callback a Bundle holding the code and, under keys "0", "1" and so on, what it read. Answer
 * is the callback that tasks carry to the service, and deadService drives tasks onto their failure
 * path.
 */
package c.b.b.a.e.d;

import android.os.Binder;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.IBinder;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MeasurementTest {

    /** A callback that keeps what it is handed. */
    static final class Answer extends Binder implements h.a_2 {
        Bundle answer;
        boolean called;

        Answer() {
            // Registering under h.a_2's name makes the service's queryLocalInterface on the
            // received binder return this very object. Without it, the service's callback would
            // stay null and no answer would ever arrive.
            attachInterface(this, h.a_2.class.getName());
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public void e(Bundle answer) {
            this.answer = answer;
            // called tells a null answer that was delivered apart from no call at all, which
            // answer alone cannot show.
            this.called = true;
        }
    }

    /** Runs the task and checks the code and the arguments the service read, in order. */
    private static void check(h.b_2 task, Answer callback, int code, Object... arguments) {
        task.run();
        assertEquals(code, callback.answer.getInt("code"));
        // Only leading positions are compared, because the callback slot is read but never put in
        // the answer. For code 10 ("SSC") this covers keys 0 and 1.
        for (int index = 0; index < arguments.length; index++) {
            assertEquals("code " + code + " argument " + index, arguments[index], callback.answer.get(String.valueOf(index)));
        }
    }

    @Test
    public void eachTaskSendsItsArgumentsInOrderUnderItsCode() {
        h client = new h(new MeasurementService());
        Answer[] callbacks = new Answer[9];
        for (int index = 0; index < callbacks.length; index++) {
            callbacks[index] = new Answer();
        }
        check(new k(client, "app", "name", callbacks[0]), callbacks[0], 10, "app", "name");
        check(new o(client, callbacks[1]), callbacks[1], 21);
        check(new p(client, callbacks[2]), callbacks[2], 19);
        check(new q(client, callbacks[3]), callbacks[3], 22);
        check(new r(client, callbacks[4]), callbacks[4], 16);
        check(new s(client, callbacks[5]), callbacks[5], 17);
        check(new t(client, "app", "name", true, callbacks[6]), callbacks[6], 5, "app", "name", true);
        check(new w(client, "app", callbacks[7]), callbacks[7], 6, "app");
        Bundle event = new Bundle();
        event.putString("event", "start");
        v task = new v(client, event, callbacks[8]);
        // Code 32 reads "BCT", so the answer holds keys 0 and 2 but not 1. Key 0 is a Bundle, so
        // it is checked on its own below rather than through equals.
        check(task, callbacks[8], 32);
        assertEquals("start", callbacks[8].answer.getBundle("0").getString("event"));
        // The timestamp under key 2 is expected to be the task's creation time, the field a that
        // h.b_2 sets when it is built.
        assertEquals(task.a, callbacks[8].answer.getLong("2"));
    }

    /** A service that is gone: every call fails as a dead binder's does. */
    static Binder deadService() {
        return new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws DeadObjectException {
                // DeadObjectException is a RemoteException, so h.b_2.run catches it and calls b
                // instead of failing the test.
                throw new DeadObjectException();
            }
        };
    }

    @Test
    public void aDeadServiceHandsTheCallbackNull() {
        Answer callback = new Answer();
        new k(new h(deadService()), "app", "name", callback).run();
        assertTrue(callback.called);
        assertNull(callback.answer);
    }
}
