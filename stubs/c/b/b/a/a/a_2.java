// Stand-in for the ads SDK's ad listener base class (no ad server here); see README.md.
package c.b.b.a.a;

public abstract class a_2 {

   public void M() {
   }

   public void e() {
   }

   /** The ad closed. */
   public void a() {
   }

   /** The load failed with this error code. */
   public void a(int errorCode) {
   }
}
