package com.doodlemobile.doodle_bi;

import com.doodlemobile.doodle_bi.session.SessionRequest;
import typetoken.TypeToken;

class SessionRequestTypeToken extends TypeToken<SessionRequest> {
}
