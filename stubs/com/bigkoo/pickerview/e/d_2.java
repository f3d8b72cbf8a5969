/* Stand-in for the picker library: told the wheels' positions each time an option wheel turns. */
package com.bigkoo.pickerview.e;

public interface d_2 {
    void a(int options1, int options2, int options3);
}
