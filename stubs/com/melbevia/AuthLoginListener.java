// Stand-in for the maker's passport (platform sign-in) SDK (the types its authorisation answers with).
package com.melbevia;

/**
 * Types of a failed platform authorisation.
 */
public interface AuthLoginListener {
    /** The server's error (apiResponse) and the platform's (authorizeErrorResponse); either may be null. */
    class AuthLoginErrorInfo {
        public ApiError apiResponse;
        public AuthorizeError authorizeErrorResponse;
    }

    class ApiError {
        public int error;
        public String errorMsg;
    }

    class AuthorizeError {
        public String platformErrorCode;
        public String platformErrorMsg;
    }
}
