/*
 * Immutable value pairing a topic code with a taxonomy version and a model version; equality and
 * hashing use all three fields.
 */
package app.topic;

public final class Topic {

    public final long taxonomyVersion;
    public final long modelVersion;
    public final int topicCode;

    public Topic(long taxonomyVersion, long modelVersion, int topicCode) {
        this.taxonomyVersion = taxonomyVersion;
        this.modelVersion = modelVersion;
        this.topicCode = topicCode;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        // instanceof is false for null, so equals(null) returns false.
        if (!(other instanceof Topic)) return false;
        Topic topic = (Topic) other;
        return taxonomyVersion == topic.taxonomyVersion && modelVersion == topic.modelVersion && topicCode == topic.topicCode;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Topic { ");
        sb.append("TaxonomyVersion=").append(taxonomyVersion);
        sb.append(", ModelVersion=").append(modelVersion);
        sb.append(", TopicCode=").append(topicCode);
        sb.append(" }");

        return sb.toString();
    }

    @Override
    public final int hashCode() {
        // Each long is folded to an int by XORing its high and low 32 bits, then combined by 31;
        // taxonomyVersion 1, modelVersion 2 and topicCode 3 give (1*31+2)*31+3 = 1026.
        int result = (int) (taxonomyVersion ^ (taxonomyVersion >>> 32));
        result = 31 * result + (int)(modelVersion ^ (modelVersion >>> 32));
        result = 31 * result + topicCode;
        return result;
    }
}
