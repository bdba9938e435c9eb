package room.internal;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import androidx.sqlite.db.SupportSQLiteStatement;

public abstract class StatementExecutor extends SharedSQLiteStatement {
  public StatementExecutor(RoomDatabase db) {
    super(db);
  }

  public abstract void bindArguments(SupportSQLiteStatement statement, Object arg);

  /**
   * The statement from acquire() is always handed back through release(), even when binding or
   * execution throws.
   */
  public void executeUpdateDelete(Object arg) {
    final SupportSQLiteStatement stmt = acquire();
    try {
      bindArguments(stmt, arg);
      stmt.executeUpdateDelete();
    } finally {
      release(stmt);
    }
  }

  /**
   * Same as executeUpdateDelete, but runs stmt.executeInsert() and discards its result.
   */
  public void executeStatement(Object arg) {
    final SupportSQLiteStatement stmt = acquire();
    try {
      bindArguments(stmt, arg);
      stmt.executeInsert();
    } finally {
      release(stmt);
    }
  }

  /**
   * Returns the value of stmt.executeInsert(); the statement is still released first.
   */
  public long executeInsert(Object arg) {
    final SupportSQLiteStatement stmt = acquire();
    try {
      bindArguments(stmt, arg);
      return stmt.executeInsert();
    } finally {
      release(stmt);
    }
  }
}
