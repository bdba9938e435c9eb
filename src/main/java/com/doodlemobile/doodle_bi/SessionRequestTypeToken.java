/*
 * Gson TypeToken for SessionRequest, used by SessionRecordTask to serialize the session post.
 */
package com.doodlemobile.doodle_bi;

import com.doodlemobile.doodle_bi.session.SessionRequest;
import com.google.gson.reflect.TypeToken;

class SessionRequestTypeToken extends TypeToken<SessionRequest> {
}
