/*
 * Coroutine continuation for TopicsClient.getTopics: resuming stores the result, sets bit 31 of
 * label without touching its lower bits and calls getTopics again with this continuation.
 */
package app.topic;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class TopicContinuation extends ContinuationImpl {

    public TopicContinuation(TopicsClient caller, Continuation completion) {
        super(completion);
        this.caller = caller;
    }

    public final TopicsClient caller;
    public TopicsClient owner;
    public int label;
    public Object result;

    // Resumes the suspended topics request with the delivered result.
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= 1 << 31;
        // null is passed as the second argument on every resume.
        return TopicsClient.getTopics(caller, null, this);
    }
}
