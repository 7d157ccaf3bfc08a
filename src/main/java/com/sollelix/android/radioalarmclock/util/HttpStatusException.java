package com.sollelix.android.radioalarmclock.util;

import java.io.IOException;

public final class HttpStatusException extends IOException {

    private static final long serialVersionUID = 4511298840397477628L;

    /**
     * Constructs a new HttpStatusException.
     */
    public HttpStatusException() {
        super();
    }

    /**
     * Constructs a new HttpStatusException with the given detail message.
     *
     * @param detailMessage
     *            the detail message for this exception.
     */
    public HttpStatusException(String detailMessage) {
        super(detailMessage);
    }
}
