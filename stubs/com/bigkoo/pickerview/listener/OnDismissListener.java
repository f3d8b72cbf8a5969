/*
 * Stand-in for the picker library: told when a picker goes away (the picker is passed). The
 * stand-in tells it only when the option picker is cancelled, not after a confirm.
 */
package com.bigkoo.pickerview.listener;

public interface OnDismissListener {
    void onDismiss(Object o);
}
