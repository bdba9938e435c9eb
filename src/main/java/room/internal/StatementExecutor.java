package room.internal;

import C0.p_2;
import C0.x_2;

import I0.g_2;

public abstract class StatementExecutor extends x_2 {
  public StatementExecutor(p_2 db) {
    super(db);
  }

  public abstract void bindArguments(g_2 statement, Object arg);

  /**
   * The statement from a() is always handed back through c(), even when binding or execution
   * throws.
   */
  public void executeUpdateDelete(Object arg) {
    final g_2 stmt = a();
    try {
      bindArguments(stmt, arg);
      stmt.b();
    } finally {
      c(stmt);
    }
  }

  /**
   * Same as executeUpdateDelete, but runs stmt.a() and discards its result.
   */
  public void executeStatement(Object arg) {
    final g_2 stmt = a();
    try {
      bindArguments(stmt, arg);
      stmt.a();
    } finally {
      c(stmt);
    }
  }

  /**
   * Returns the value of stmt.a(); the statement is still released first.
   */
  public long executeInsert(Object arg) {
    final g_2 stmt = a();
    try {
      bindArguments(stmt, arg);
      return stmt.a();
    } finally {
      c(stmt);
    }
  }
}
