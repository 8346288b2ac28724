/*
 * Stands in for the app's backend (stubs/server): a failed call, answered as the envelope
 * {code, message, data:null} with a non-zero code.
 */
package stub.server;

class ApiError extends RuntimeException {

    final int code;

    ApiError(int code, String message) {
        super(message);
        this.code = code;
    }
}
