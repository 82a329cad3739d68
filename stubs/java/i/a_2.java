/*
 * Stand-in for the analytics SDK's configuration (short name a_2): a is the tracking id, c whether
 * the SDK may log without asking the user again, d the logging UI version.
 */
package i;

public class a_2 {
    public String a;
    public boolean c;
    public String d;
}
