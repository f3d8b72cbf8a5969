/*
 * Stand-in for the secure keyboard SDK's input listener: told of every change of a
 * PwdEditText's typed value as (value, previous value, length, max length).
 */
package com.bangcle.safekb.api;

public interface InputListener {
    void onInputChanged(CharSequence value, CharSequence previousValue, int length, int maxLength);
}
