/*
 * Stand-in for the secure keyboard SDK's dismiss listener: told each time the keyboard closes,
 * with how (0 unknown or by the app, 1 the bottom-right key, 2 the top-right key).
 */
package com.bangcle.safekb.api;

public interface DismissListener {
    void onKeyboardDismiss(int type);
}
