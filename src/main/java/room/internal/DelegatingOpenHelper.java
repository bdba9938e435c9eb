package room.internal;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

/**
 * Implementers supply the SupportSQLiteOpenHelper methods plus getDelegate() from OpenHelperDelegate.
 */
public abstract class DelegatingOpenHelper implements SupportSQLiteOpenHelper, OpenHelperDelegate {}
