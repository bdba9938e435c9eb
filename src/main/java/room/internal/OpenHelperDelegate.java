package room.internal;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

public interface OpenHelperDelegate {
   /**
    * Returns the SupportSQLiteOpenHelper instance this object wraps.
    */
   SupportSQLiteOpenHelper getDelegate();
}
