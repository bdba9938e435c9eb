/*
 * Gson TypeToken for AdRecordRequest, used by AdRecordTask to parse the pending batch stored in
 * preferences.
 */
package com.doodlemobile.doodle_bi;

import com.doodlemobile.doodle_bi.ad.AdRecordRequest;
import com.google.gson.reflect.TypeToken;

class AdRecordLoadType extends TypeToken<AdRecordRequest> {
}
