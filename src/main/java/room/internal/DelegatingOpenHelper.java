package room.internal;

import H0.b_2;

/**
 * Implementers supply the b_2 methods plus getDelegate() from OpenHelperDelegate.
 */
public abstract class DelegatingOpenHelper implements b_2, OpenHelperDelegate {}
