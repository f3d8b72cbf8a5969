package com.bridaria.app.callback;

/**
 * The page's side of the trade password dialog: the password once typed in full, or none.
 */
public interface KeyboardCallback {
    void onSubmit(String password);

    void onCancel();
}
