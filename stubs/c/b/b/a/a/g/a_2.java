// Stand-in for the ads SDK's rewarded video ad type (no ad server here); see README.md.
package c.b.b.a.a.g;

import c.b.b.a.a.c_2;

public interface a_2 {

   void a(b_2 listener);

   void a(String adUnitId, c_2 request);

   /** Whether a video is loaded. */
   boolean a();

   /** Shows the loaded video. */
   void b();
}
