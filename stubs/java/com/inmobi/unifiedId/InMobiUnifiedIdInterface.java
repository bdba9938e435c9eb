// Stand-in for com.inmobi.unifiedId.InMobiUnifiedIdInterface (InMobi SDK): hears the fetched unified ids.
package com.inmobi.unifiedId;

public interface InMobiUnifiedIdInterface {
}
