/* Stand-in for the chart library: the easing curves of chart animations (kept, none runs here). */
package com.github.mikephil.charting.animation;

public class Easing {
    public interface EasingFunction {
    }

    public static final EasingFunction EaseInOutQuad = new EasingFunction() {
    };
}
