/*
 * Background job whose three Object arguments change meaning with taskType. For type 0 they are a
 * SessionManager, a SessionRequest and a Runnable. The request is posted as JSON to
 * manager.region, and the Runnable always runs afterwards. For any other type they are a DoodleBI,
 * an event name and a Map, and the job forwards them to DoodleBI.queueEvent.
 */
package com.doodlemobile.doodle_bi;

import ads.mediation.AdsUtil;
import com.doodlemobile.doodle_bi.session.SessionRequest;
import com.google.gson.Gson;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.util.Map;

public final class SessionRecordTask implements Runnable {

    public final int taskType;

    public final Object arg1;
    public final Object arg2;
    public final Object arg3;

    public SessionRecordTask(final Object arg1,
                             final Object arg2,
                             final Object arg3, final int taskType) {
        this.taskType = taskType;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
    }

    @Override
    public final void run() {

        switch (this.taskType) {
            case 0:
                final SessionManager manager = (SessionManager) this.arg1;
                final SessionRequest request = (SessionRequest) this.arg2;
                final Runnable afterwards = (Runnable) this.arg3;
                try {
                    final Gson g = new Gson();
                    final String requestJson = g.toJson(request, new SessionRequestTypeToken().getType());

                    AdsUtil.logDebug("SessionLogger", "session record " + requestJson);

                    final MediaType jsonmediaType = MediaType.get("application/json; charset=utf-8");
                    final RequestBody body = RequestBody.create(jsonmediaType, requestJson);
                    final Request httpreq = new Request.Builder()
                            .url(manager.region)
                            .post(body)
                            .build();

                    Response res = manager.httpClient.newCall(httpreq).execute();
                    if (res.code() == 200 && res.body() != null) {
                        // The server echoes the session ID, possibly in quotes. Quotes are
                        // stripped, and a value that differs from the sent ID counts as a failure.
                        final String sessionID = res.body().string().replace("\"", "");
                        AdsUtil.logDebug("SessionLogger", "记录Session 收到返回" + sessionID);
                        if (!sessionID.equals(request.getSession().getSessionID())) {
                            throw new Exception();
                        }

                        AdsUtil.logDebug("SessionLogger", "记录Session 成功" + res.toString());

                    } else {

                        AdsUtil.logDebug("SessionLogger", "记录Session 失败" + res.toString());

                        if (res.body() != null) {
                            res.body().close();
                        }
                        throw new Exception();
                    }
                } catch (Exception e) {

                    // Failures are only logged. The session request is not kept or retried.
                    e.printStackTrace();

                    AdsUtil.logDebug("SessionLogger", "记录Session 失败ex ");
                } finally {
                    // Runs in finally, so the caller's continuation proceeds after success and
                    // failure alike.
                    afterwards.run();
                }
                break;
            // Casts fail if the arguments are not a DoodleBI, a String and a Map, in that order.
            default:
                ((DoodleBI) arg1).queueEvent(
                        (String) arg2,
                        (Map) arg3
                );
        }
    }
}
