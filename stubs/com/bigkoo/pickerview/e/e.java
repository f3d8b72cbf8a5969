/* Stand-in for the picker library: told the wheels' positions when the option picker is confirmed. */
package com.bigkoo.pickerview.e;

import android.view.View;

public interface e {
    void a(int options1, int options2, int options3, View v);
}
