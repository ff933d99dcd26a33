/*
 * Static helpers that build text by joining two strings, or a string and an int.
 */
package b.a.a.a;

/**
 * Text joins.
 */
public class a_2 {

    public static String g(String s1, String s2) {
        return s1 + s2;
    }

    public static String d(String s, int i) {
        return s + i;
    }
}
