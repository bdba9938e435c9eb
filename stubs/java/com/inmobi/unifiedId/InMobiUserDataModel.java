// Stand-in for com.inmobi.unifiedId.InMobiUserDataModel (InMobi SDK): the user data given to the unified-id service.
package com.inmobi.unifiedId;

public class InMobiUserDataModel {
}
