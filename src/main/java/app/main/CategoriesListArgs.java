/*
 * Wraps one integer tag id as the argument of a navigation action. The constructor stores the
 * boxed id in the arguments map. getArguments copies it into a Bundle as an int when the key is
 * present, and getTagId, equals, hashCode and toString all read that same map entry.
 */
package app.main;

import android.os.Bundle;

import java.util.HashMap;

import androidx.navigation.NavDirections;

public final class CategoriesListArgs implements NavDirections {

    public final HashMap arguments;

    public CategoriesListArgs(int tagId) {
        super();
        HashMap arguments = new HashMap();
        this.arguments = arguments;
        arguments.put("tagId", tagId);
    }

    @Override
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        HashMap arguments = this.arguments;
        // Copies the value only when its key is present, so an entry removed from the public map
        // leaves the Bundle without tagId.
        if (arguments.containsKey("tagId")) {
            int tagId = (Integer) arguments.get("tagId");
            bundle.putInt("tagId", tagId);
        }

        return bundle;
    }

    @Override
    public final int getActionId() {
        return 2131361862;
    }

    public final int getTagId() {
        return (Integer) this.arguments.get("tagId");
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other != null && CategoriesListArgs.class == other.getClass()) {
            CategoriesListArgs that = (CategoriesListArgs) other;
            HashMap arguments = this.arguments;
            HashMap otherArguments = that.arguments;
            // Key presence is checked first. After that, getTagId would throw NullPointerException
            // on unboxing if both maps lacked the entry.
            if (arguments.containsKey("tagId") != otherArguments.containsKey("tagId")) {
                return false;
            } else if (this.getTagId() != that.getTagId()) {
                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // For tagId 4: (4+31)*31 = 1085, then the action id is added. Large tag ids make the sum
        // wrap silently on int overflow.
        return ((this.getTagId() + 31) * 31) + 2131361862;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("ActionMainFragmentToCategoriesListFragment(actionId=");
        builder.append(2131361862);
        builder.append("){tagId=");
        builder.append(this.getTagId());
        builder.append("}");
        return builder.toString();
    }
}
