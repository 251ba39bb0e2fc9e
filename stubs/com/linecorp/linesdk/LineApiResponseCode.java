// Stand-in for the LINE SDK's response codes; callers rely on the order (0 success, 1 cancel, then errors).
package com.linecorp.linesdk;

public enum LineApiResponseCode {
    SUCCESS,
    CANCEL,
    NETWORK_ERROR,
    INTERNAL_ERROR
}
