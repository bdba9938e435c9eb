/*
 * Gson TypeToken for AdRecordRequest, used by AdRecordTask to serialize the batch it posts.
 */
package com.doodlemobile.doodle_bi;

import com.doodlemobile.doodle_bi.ad.AdRecordRequest;
import com.google.gson.reflect.TypeToken;

class AdRecordSendType extends TypeToken<AdRecordRequest> {
}
