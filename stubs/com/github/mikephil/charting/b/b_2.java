/* Stand-in for the chart library: the easing curves of chart animations (kept, none runs here). */
package com.github.mikephil.charting.b;

public class b_2 {
    public static final b_2 e = new b_2();
}
