/*
 * Serializes one EventRequest and posts it to the reporter's endpoint on EventReporter's
 * single-thread executor. Every failure ends in the catch block, which only logs it. Nothing is
 * stored or retried, so a failed batch is dropped.
 */
package com.doodlemobile.doodle_bi;

import ads.mediation.AdsUtil;
import com.google.gson.Gson;
import event.EventRequest;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class EventRecordTask implements Runnable {

    public final EventReporter reporter;
    public final EventRequest event;

    public EventRecordTask(final EventReporter reporter,
                           final EventRequest event) {

        this.reporter = reporter;
        this.event = event;
    }

    @Override
    public final void run() {

        final EventReporter reporter = this.reporter;
        final EventRequest event = this.event;

        try {
            final Gson g = new Gson();
            final String requestJson = g.toJson(event, new EventRecordTypeToken().getType());

            AdsUtil.logDebug("EventLogger", "event record " + requestJson);

            final MediaType jsonMediaType = MediaType.get("application/json; charset=utf-8");
            final RequestBody body = RequestBody.create(jsonMediaType, requestJson);
            final Request httpRequest = new Request.Builder()
                    .url(reporter.endpointUrl)
                    .post(body)
                    .build();

            // Blocking call, run on the reporter's executor thread.
            Response res = reporter.httpClient.newCall(httpRequest).execute();
            // Success requires both status 200 and a non-null body.
            if (res.code() == 200 && res.body() != null) {

                AdsUtil.logDebug("EventLogger", "记录Event 成功" + res.toString());
                res.close();

            } else {
                AdsUtil.logDebug("EventLogger", "记录Event 失败" + res.toString());
                if (res.body() != null) res.close();
                // Throwing routes any failed status into the same catch block as network errors.
                throw new Exception();
            }
        } catch (Exception e) {
            AdsUtil.logDebug("EventLogger", "记录Event 失败ex" + e.toString());
        }
    }
}
