package com.syrino.android.data.constants

/**
 * SOURCE retention leaves no annotation in compiled classes; the const values below are inlined
 * wherever they are used.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class HttpStatus
{
    // NONE uses Int.MIN_VALUE so it can never collide with a real status, which is a positive
    // three-digit number.
    companion object
    {
        // A fake code used to represent None
        const val NONE = Int.MIN_VALUE

        /**
         * 2XX status codes
         */
        const val OK = 200
        // A 204 response carries no body, so callers handling it should not expect content to
        // parse.
        const val OK_NO_CONTENT = 204

        // Non-standard 4XX code, kept apart from the 4XX block below.
        const val ENHANCE_CALM = 420

        /**
         * 4XX status codes
         */
        const val BAD_REQUEST = 400                                 // Request rejected; Malformed request
        const val UNAUTHORIZED = 401                                // Request rejected; Invalid authentication.
        const val PAYMENT_REQUIRED = 402
        const val FORBIDDEN = 403                                   // Request rejected; Invalid authorization
        const val NOT_FOUND = 404                                   // Resource not found
        const val NOT_ACCEPTABLE = 406                              // Request rejected; Unacceptable resource
        const val GONE = 410                                        // Resource is no longer available
        const val PRECONDITION_FAIL = 412                           // Request rejected; Invalid parameter format
        const val EXPECTATION_FAIL = 417
        const val UNPROCESSABLE = 422                               // Parameter validation or business logic error
        const val LOCKED = 423                                      // The resource is locked
        const val FAILED_DEPENDENCY = 424                           // Resource requires action.
        const val UPGRADE_REQUIRED = 426
        // Non-standard code, not defined by the HTTP specification.
        const val UNVERIFIED = 432                                  // The user's email address needs to be confirmed

        /**
         * 5XX status codes
         */
        const val INTERNAL_SERVER_ERROR = 500                       // Internal rest service error
        const val NOT_IMPLEMENTED = 501                             // The server does not support the functionality required to fulfill the request
        const val BAD_GATEWAY = 502                                 // Invalid response from upstream server
        const val SERVICE_UNAVAILABLE = 503                         // Application not accepting requests; network congestion
        const val GATEWAY_TIMEOUT = 504                             // Timeout on upstream resource
        const val HTTP_VERSION_UNSUPPORTED = 505                    // The HTTP version used in the request is not supported by the server.
        const val CIRCULAR_REFERENCE = 506                          // The server has encountered an internal error and detected a circular reference while processing the request.
        const val INSUFFICIENT_STORAGE = 507                        // The server is unable to store the representation needed to successfully complete the request.
        const val LOOP_DETECTED = 508                               // The server terminated an operation because it encountered an infinite loop while processing a web service request with "Depth: Infinity".
        const val NOT_EXTENDED = 510                                // The policy for accessing the resource has not been met in the request. The server should send back all the information necessary for the client to issue an extended request.
        const val NETWORK_AUTH_REQUIRED = 511                       // The client needs to authenticate to gain network access.
        // Non-standard code, outside the 5XX range defined by the HTTP specification.
        const val NETWORK_TIMEOUT = 599                             // Network connect timeout behind the proxy

        // Non-standard code: the user needs to enter an MFA code to login
        const val MFA_REQUIRED = 449

        // Non-standard code: the token is expired
        const val TOKEN_EXPIRED = 498
    }
}
