package com.doodlemobile.doodle_bi;

import event.EventRequest;
import com.google.gson.reflect.TypeToken;

/**
 * Gson type for serializing the EventRequest body.
 */
class EventRecordTypeToken extends TypeToken<EventRequest> {
}
