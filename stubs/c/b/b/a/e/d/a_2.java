// Stand-in for the measurement client's service type (the real client is not served); see README.md.
package c.b.b.a.e.d;

import android.os.IInterface;

public interface a_2 extends IInterface {
}
