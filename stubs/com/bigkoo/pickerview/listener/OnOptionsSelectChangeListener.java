/* Stand-in for the picker library: told the wheels' positions each time an option wheel turns. */
package com.bigkoo.pickerview.listener;

public interface OnOptionsSelectChangeListener {
    void onOptionsSelectChanged(int options1, int options2, int options3);
}
