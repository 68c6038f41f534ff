/*
 * Pairs an i_2 with a counter b that starts at 0x40000 (262144).
 */
package lf;

import sf.i_2;

public final class a_2 {
    public final i_2 a;
    public long b;

    public a_2(i_2 arg) { this.a = arg; this.b = 0x40000L; }
}
