/*
 * Pairs a query with the table names and column indices it observes. When exactly one index is
 * given, tableSet holds a read-only set of the first name, which then must exist; otherwise
 * tableSet is null.
 */
package room.internal;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class TableObserver {

  public final String[] tableNames;
  public final Set tableSet;
  public final ObservableQuery query;

  public final int[] columnIndices;

  public TableObserver(ObservableQuery query, int[] columnIndices, String[] tableNames) {
    this.query = query;
    this.columnIndices = columnIndices;
    this.tableNames = tableNames;

    if (columnIndices.length == 1) {
      final HashSet set = new HashSet<>();
      set.add(tableNames[0]);
      tableSet = Collections.unmodifiableSet(set);
    } else {
      tableSet = null;
    }
  }
}
