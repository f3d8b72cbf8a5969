/* Stand-in for Samsung Pass (a device service): the identify state did not allow the call. */
package com.samsung.android.sdk.pass;

public class SpassInvalidStateException extends IllegalStateException {
    /** The sensor refuses identifying for now, after too many touches. */
    public static final int STATUS_OPERATION_DENIED = 1;

    private final int type;

    public SpassInvalidStateException(String message, int type) {
        super(message);
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
