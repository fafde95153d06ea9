// Stand-in for the ads SDK's rewarded video ad type (no ad server here); see README.md.
package c.b.b.a.a.g;

public interface a_2 {
}
