/*
 * Runs one blocking user-existence check on whatever thread executes it. It posts the ids from
 * UserCheckConfig as JSON to checkUrl. On HTTP 200 with a body, it stores 2 for USER_EXIST or 1
 * for USER_NOT both in prefs and in existenceStatus, which isNotNewUser reads. Any other reply
 * leaves the cached state unchanged, and exceptions are caught and logged.
 */
package com.doodlemobile.doodle_bi;

import com.google.gson.Gson;

import ads.mediation.AdsUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import usercheck.UserCheckRequest;

public final class UserExistenceChecker implements Runnable {

    public final UserCheckConfig config;

    public UserExistenceChecker(UserCheckConfig config) {
        this.config = config;
    }

    @Override
    public final void run() {
        try {
            UserCheckRequest info = new UserCheckRequest(config.appKey, config.deviceId, config.adId, config.userId);
            // The TypeToken subclass passes UserCheckRequest's type to Gson explicitly.
            String json = new Gson().toJson(info, new UserCheckRequestType().getType());
            AdsUtil.logDebug("UserExistenceChecker", "检查用户存在 请求" + json);
            RequestBody requestBody = RequestBody.create(MediaType.get("application/json; charset=utf-8"), json);
            Request request = new Request.Builder().url(config.checkUrl).post(requestBody).build();
            Response response = config.httpClient.newCall(request).execute();
            if (response.code() == 200) {
                if (response.body() != null) {
                    // Quotes are removed, so a JSON string reply such as "USER_EXIST" matches the
                    // bare names below.
                    String respBody = response.body().string().replace("\"", "");
                    AdsUtil.logDebug("UserExistenceChecker", "检查用户存在 成功" + respBody);
                    if (respBody.equals("USER_EXIST")) {
                        // apply() writes to prefs asynchronously, so the field is also set to let
                        // isNotNewUser see the result at once.
                        config.prefs.edit().putInt("BI_CHECK_USER_KEY", 2).apply();
                        config.existenceStatus = 2;
                    } else if (respBody.equals("USER_NOT")) {
                        config.prefs.edit().putInt("BI_CHECK_USER_KEY", 1).apply();
                        config.existenceStatus = 1;
                    }
                } else {
                    AdsUtil.logDebug("UserExistenceChecker", "检查用户存在 失败body为空");
                }
            } else {
                AdsUtil.logDebug("UserExistenceChecker", "检查用户存在 网络失败" + response.toString());
                response.close();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            AdsUtil.logDebug("UserExistenceChecker", "检查用户存在 失败ex");
        }
    }
}
