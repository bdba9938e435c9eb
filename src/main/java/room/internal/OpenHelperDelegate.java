package room.internal;

import H0.b_2;

public interface OpenHelperDelegate {
   /**
    * Returns the b_2 instance this object wraps.
    */
   b_2 getDelegate();
}
