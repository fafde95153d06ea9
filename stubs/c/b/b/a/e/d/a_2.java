// Stand-in for the measurement client's service type (the real client is not served); see README.md.
package c.b.b.a.e.d;

import android.os.IInterface;

/** The service: its requests go through the request channel H. */
public interface a_2 extends IInterface, H {
}
