package app.util;

import java.util.Map;

/** Small arithmetic and string helpers shared across the app. */
public abstract class MathHelper {
    /** prefix + value + suffix. */
    public static String join(int value, String prefix, String suffix) {
        return prefix + value + suffix;
    }

    public static String join(String first, Object second, String third, Object fourth, String fifth) {
        return first + second + third + fourth + fifth;
    }

    public static String surround(int value, String prefix, String suffix) {
        return prefix + value + suffix;
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    public static StringBuilder appendValues(StringBuilder builder, Object first, String separator, Object second,
            String end) {
        return builder.append(first).append(separator).append(second).append(end);
    }

    /** Puts two counts under their keys. */
    public static void putCounts(int first, Map map, String firstKey, int second, String secondKey) {
        map.put(firstKey, first);
        map.put(secondKey, second);
    }

    /** (a - b) * t + c: with c equal to b, the value t of the way from b to a. */
    public static float lerp(float a, float b, float t, float c) {
        return (a - b) * t + c;
    }

    public static float interpolate(float a, float b, float t, float c) {
        return (a - b) * t + c;
    }

    /** (a - b) / divisor + c: for example where a thing of size b sits centred in a, plus c. */
    public static float blend(float a, float b, float divisor, float c) {
        return (a - b) / divisor + c;
    }

    public static float centerOf(float a, float b, float divisor, float c) {
        return (a - b) / divisor + c;
    }

    public static float centerOffset(float a, float b, float divisor, float c) {
        return (a - b) / divisor + c;
    }

    public static float alignCenter(float a, float b, float divisor, float c) {
        return (a - b) / divisor + c;
    }
}
