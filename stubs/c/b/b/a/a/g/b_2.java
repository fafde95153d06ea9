// Stand-in for the ads SDK's rewarded video listener (no ad server here); see README.md.
package c.b.b.a.a.g;

import c.b.b.a.e.a.Si;

public interface b_2 {

   void F();

   void L();

   void U();

   /** The video paid out its reward. */
   void a(Si reward);

   /** The load failed with this error code. */
   void b(int errorCode);

   void H();

   /** The video closed. */
   void K();

   void G();
}
