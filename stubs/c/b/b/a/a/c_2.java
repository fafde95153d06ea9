// Stand-in for the ads SDK's ad request (no ad server here); see README.md.
package c.b.b.a.a;

import android.os.Bundle;

public final class c_2 {

   /** What a load takes: the request's parameters, none here. */
   public final Bundle a = new Bundle();

   public static final class a_2 {

      public c_2 a() {
         return new c_2();
      }
   }
}
