package com.doodlemobile.doodle_bi;

import com.google.gson.reflect.TypeToken;

import usercheck.UserCheckRequest;

/**
 * Captures UserCheckRequest as the type argument of TypeToken so Gson can be given the request's type.
 */
class UserCheckRequestType extends TypeToken<UserCheckRequest> {
}
