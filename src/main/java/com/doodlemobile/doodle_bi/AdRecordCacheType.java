/*
 * Gson TypeToken for AdRecordRequest, used by AdShowRecorder.savePendingRecord to serialize the
 * pending batch into preferences.
 */
package com.doodlemobile.doodle_bi;

import com.doodlemobile.doodle_bi.ad.AdRecordRequest;
import com.google.gson.reflect.TypeToken;

class AdRecordCacheType extends TypeToken<AdRecordRequest> {
}
