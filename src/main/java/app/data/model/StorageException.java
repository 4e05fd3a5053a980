package app.data.model;

/** A pack storage or session error; errorCode is the session it concerns, or -1. */
public final class StorageException extends RuntimeException {

    public final int errorCode;

    public StorageException(String message) {
        this(message, -1);
    }

    public StorageException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }
}
