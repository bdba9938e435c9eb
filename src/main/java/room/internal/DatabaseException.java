/*
 * An unchecked exception that carries a message and no cause.
 */
package room.internal;

public final class DatabaseException extends RuntimeException {
  public DatabaseException(String message) {
    super(message);
  }
}
