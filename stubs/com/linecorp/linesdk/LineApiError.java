// Stand-in for the LINE SDK's error data: a message, which toString() gives.
package com.linecorp.linesdk;

public final class LineApiError {

    private final String message;

    public LineApiError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
