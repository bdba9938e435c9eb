/*
 * Immutable value holding one rollout assignment. equals, hashCode and toString each use all five
 * fields.
 */
package config.rollout;

public final class RolloutAssignment extends RolloutAssignmentBase
{
	public RolloutAssignment(
		String rolloutId,
		String variantId,
		String parameterKey,
		String parameterValue,
		long templateVersion) {
		this.rolloutId = rolloutId;
		this.variantId = variantId;
		this.parameterKey = parameterKey;
		this.parameterValue = parameterValue;
		this.templateVersion = templateVersion;
	}

	/**
	 * Every field is compared, with the strings compared by equals, so all four strings must be
	 * non-null on this object.
	 */
	public boolean equals(Object o) {
		if (o == this) {
			return true;
		}
		if (o instanceof RolloutAssignmentBase) {
			RolloutAssignmentBase that = (RolloutAssignmentBase) o;
			return this.rolloutId.equals(((RolloutAssignment) that).rolloutId)
				   && this.variantId.equals(((RolloutAssignment) that).variantId)
				   && this.parameterKey.equals(((RolloutAssignment) that).parameterKey)
				   && this.parameterValue.equals(((RolloutAssignment) that).parameterValue)
				   && this.templateVersion == ((RolloutAssignment) that).templateVersion;
		} else return false;
	}

	public int hashCode() {
		// Each string's hash is mixed in by XOR and then multiplied by 1000003. The compound
		// assignment narrows the long product back to int, so the hash wraps around.
		long multiplier = 1000003;
		int hash = 0xF4243;
		hash ^= this.rolloutId.hashCode();
		hash *= multiplier;
		hash ^= this.variantId.hashCode();
		hash *= multiplier;
		hash ^= this.parameterKey.hashCode();
		hash *= multiplier;
		hash ^= this.parameterValue.hashCode();
		hash *= multiplier;
		long version = this.templateVersion;
		// The long version is folded by XORing its high 32 bits into its low 32 before it is mixed
		// in, as Long.hashCode does.
		hash ^= version ^ (version >>> 32);
		return hash;
	}

	public String toString() {
		return new StringBuilder("RolloutAssignment{rolloutId=").append(this.rolloutId) .append(", variantId=").append(this.variantId) .append(", parameterKey=").append(this.parameterKey).append(", parameterValue=") .append(this.parameterValue).append(", templateVersion=").append(this.templateVersion).append("}").toString();
	}

	public final String rolloutId;

    public final String variantId;

    public final String parameterKey;

    public final String parameterValue;

    public final long templateVersion;
}
