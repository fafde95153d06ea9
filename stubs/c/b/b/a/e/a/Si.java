// Stand-in for the ads SDK's reward item (no ad server here); see README.md.
package c.b.b.a.e.a;

public final class Si {
}
