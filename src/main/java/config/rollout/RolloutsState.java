/*
 * Wraps a set of rollout assignments as a value whose equality and hash follow the set's.
 */
package config.rollout;

import java.util.HashSet;

public final class RolloutsState
{
    public RolloutsState(HashSet rolloutAssignments) {
        this.rolloutAssignments = rolloutAssignments;
    }

    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof RolloutsState) {
            RolloutsState that = (RolloutsState) o;
            // Set equality ignores order, so two states match when they hold assignments that are
            // equal by the assignments' own equals.
            return this.rolloutAssignments.equals(that.rolloutAssignments);
        }
        return false;
    }

    public int hashCode() {
        int hash = 0xF4243;
        // XOR with a fixed constant keeps the hash consistent with equals, because the result
        // depends only on the set.
        return hash ^ this.rolloutAssignments.hashCode();
    }

    public String toString() {
        return "RolloutsState{rolloutAssignments=" + this.rolloutAssignments + "}";
    }

    public final HashSet rolloutAssignments;
}
