package app.data.model;

/**
 * This exception indicates errors during the processing of operations, containing an error code.
 */
public final class ErrorCodeException extends RuntimeException {
  /**
   * Holds -1 when the exception was built without an explicit code.
   */
  public final int errorCode;

  /**
   * Constructor, needs a string defining the runtime error cause.
   *
   * @param message runtime exception error message
   */
  public ErrorCodeException(String message) {
    this(message, -1);
  }

  public ErrorCodeException(String message, int errorCode) {
    super(message);
    this.errorCode = errorCode;
  }

  /**
   * Constructors that take a cause also default the code to -1.
   */
  public ErrorCodeException(String message, Exception cause) {
    this(message, cause, -1);
  }

  public ErrorCodeException(String message, Exception cause, int errorCode) {
    super(message, cause);
    this.errorCode = errorCode;
  }
}
