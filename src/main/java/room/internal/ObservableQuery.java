/*
 * A base class with several roles: the chosen constructor sets type and data, and each method
 * casts data to what it needs. That is a List for b, c and the type-5 toString, an A_2 for d, an
 * ArrayDeque for enqueue, and a String array from the table constructors. Subclasses supply bind,
 * getSql and setObservedTables.
 */
package room.internal;

import L1.A_2;
import L1.c_2;
import L1.q_2;
import L1.r_2;
import L1.x_2;

import I1.h_2;

import o1.e_2;

import androidx.work.impl.model.WorkProgressDao;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

public abstract class ObservableQuery implements r_2, e_2 {
  public final int type;

  public Object data;

  public abstract void bind(WorkProgressDao it);

  public abstract String getSql();

  public ObservableQuery(Object obj, int index) {
    this.type = index;
    this.data = obj;
  }

  @Override public List b() {
    return (List) this.data;
  }

  @Override public boolean c() {
    List values = (List) this.data;
    // True for an empty list, or for a single element whose own c() is true; two or more elements
    // always give false.
    return values.isEmpty() || (values.size() == 1 &&
        ((v1.a_2) values.get(0)).c());
  }

  @Override public q_2 d(x_2 registry) {
    return new c_2((A_2) this.data, 2);
  }

  public void enqueue(h_2 taskRequest) {
    ArrayDeque q = (ArrayDeque) this.data;
    // The queue holds at most 20 requests; one offered when the queue is full is dropped, without
    // an exception.
    if (q.size() < 20) {
      q.offer(taskRequest);
    }
  }

  @Override public String toString() {
    switch (this.type) {
      case 5:
        StringBuilder b = new StringBuilder();
        List values = (List) this.data;
        if (!values.isEmpty()) {
          b.append("values=");
          b.append(Arrays.toString(values.toArray()));
        }
        return b.toString();
      default:
        return super.toString();
    }
  }

  public ObservableQuery(String[] tables, int variant) {
    super();
    this.type = 0;
    int length = tables.length + 1;
    String[] array = Arrays.copyOf(tables, length);
    data = array;
    // The copy is one slot longer, so the caller's array stays unchanged; for example, {"A"}
    // becomes {"A", "AlbumPurchaseInfo"}.
    array[tables.length] = "AlbumPurchaseInfo";
  }

  public ObservableQuery(String[] tables) {
    super();
    this.type = 0;
    String[] array = Arrays.copyOf(tables, tables.length);
    this.data = array;
  }

  public ObservableQuery(int type) {
    this.type = type;
    // Only type 2 sets data, to an empty deque for enqueue; any other type leaves data null.
    switch (type) {
      case 2:
        char[] chars = b2.l_2.a;
        data = new ArrayDeque(20);
        break;
    }
  }

  public abstract void setObservedTables(Set set);
}
