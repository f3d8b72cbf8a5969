/* Stand-in for the picker library: told when the option picker is cancelled (the picker is passed). */
package com.bigkoo.pickerview.e;

public interface c_2 {
    void a(Object o);
}
