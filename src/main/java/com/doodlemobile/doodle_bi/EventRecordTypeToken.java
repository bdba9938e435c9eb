package com.doodlemobile.doodle_bi;

import event.EventRequest;
import typetoken.TypeToken;

/**
 * Gson type for serializing the EventRequest body.
 */
class EventRecordTypeToken extends TypeToken<EventRequest> {
}
