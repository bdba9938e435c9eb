// Stand-in for the recommendation service (https://service.example/recommend), which the game names
// but which is not reachable here. It answers from the pictures that it holds: those of the puzzle
// API stand-in's content, each with its tags.
package stubs.recommend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A POST {"query_pic_key": name} is answered with {"similar_id": [names]}: the held pictures that
 * share a tag with the asked one, those sharing the most first, then in the content's order; a
 * picture that it does not hold gets "similar_id": null. The puzzle API stand-in's server answers
 * for the service's host, so the game reaches it through the same proxy setting.
 */
public final class RecommendationService {
    public static final String HOST = "service.example";

    /** The held pictures by name, each with its non-zero tags, in the content's order. */
    private final Map<String, List<Integer>> tags = new LinkedHashMap<>();

    /**
     * Holds the pictures of the content answer [entries, version, famous version]: an entry is a
     * picture [name, time, tag, tag, tag] or an album ["album...", title, cover, ..., pictures...].
     */
    public RecommendationService(String content) throws JSONException {
        JSONArray entries = new JSONArray(content).getJSONArray(0);
        for (int i = 0; i < entries.length(); i++) {
            JSONArray entry = entries.getJSONArray(i);
            if (entry.getString(0).startsWith("album")) {
                for (int j = 6; j < entry.length(); j++) {
                    hold(entry.getJSONArray(j));
                }
            } else {
                hold(entry);
            }
        }
    }

    private void hold(JSONArray picture) throws JSONException {
        List<Integer> own = new ArrayList<>();
        for (int k = 2; k < 5; k++) {
            int tag = Integer.parseInt(picture.getString(k));
            if (tag != 0) {
                own.add(tag);
            }
        }
        tags.put(picture.getString(0), own);
    }

    /** The answer to a request body. */
    public JSONObject answer(JSONObject request) throws JSONException {
        String name = request.getString("query_pic_key");
        List<Integer> asked = tags.get(name);
        if (asked == null) {
            return new JSONObject().put("similar_id", JSONObject.NULL);
        }
        List<String> similar = new ArrayList<>();
        for (int shared = 3; shared > 0; shared--) {
            for (Map.Entry<String, List<Integer>> other : tags.entrySet()) {
                int count = 0;
                for (Integer tag : other.getValue()) {
                    if (asked.contains(tag)) {
                        count++;
                    }
                }
                if (count == shared && !other.getKey().equals(name)) {
                    similar.add(other.getKey());
                }
            }
        }
        return new JSONObject().put("similar_id", new JSONArray(similar));
    }
}
