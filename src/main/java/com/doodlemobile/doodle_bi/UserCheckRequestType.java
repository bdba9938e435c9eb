package com.doodlemobile.doodle_bi;

import N4.a_2;

import usercheck.UserCheckRequest;

/**
 * Captures UserCheckRequest as the type argument of a_2 so Gson can be given the request's type.
 */
class UserCheckRequestType extends a_2<UserCheckRequest> {
}
