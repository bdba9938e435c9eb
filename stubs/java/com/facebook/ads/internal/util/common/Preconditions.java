// Stand-in for com.facebook.ads.internal.util.common.Preconditions (Meta Audience Network SDK): argument checks.
package com.facebook.ads.internal.util.common;

public final class Preconditions {
    private Preconditions() {
    }

    public static <T> T checkNotNull(T reference, String errorMessage) {
        if (reference == null) {
            throw new NullPointerException(errorMessage);
        }
        return reference;
    }
}
