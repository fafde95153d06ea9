/*
 * Runs one request task against MeasurementService and prints the Bundle its callback receives. It
 * then runs the same task against a service whose every call throws, to show what the callback is
 * handed when the call fails.
 */
package c.b.b.a.e.d;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** README's example: one request against the stand-in service. Run: mvn -q test -Dtest=MeasurementExample */
@RunWith(RobolectricTestRunner.class)
public class MeasurementExample {

    @Test
    public void run() {
        MeasurementTest.Answer callback = new MeasurementTest.Answer();
        new w(new h(new MeasurementService()), "app.example", callback).run();
        System.out.println("answer: " + callback.answer);

        MeasurementTest.Answer orphan = new MeasurementTest.Answer();
        new w(new h(MeasurementTest.deadService()), "app.example", orphan).run();
        System.out.println("answer with the service gone: " + orphan.answer);
    }
}
