/*
 * When the class loads, sets schemaVersion to 0 and registers one shared adapter for both the base
 * and the concrete assignment class.
 */
package config.rollout;

import json.TypeAdapterRegistry;

public abstract class RolloutAssignmentBase
{
	public static final int schemaVersion;
	static {
		schemaVersion = 0;

		TypeAdapterRegistry registry = new TypeAdapterRegistry();
		registry.register(RolloutAssignmentBase.class, RolloutTypeAdapter.INSTANCE);
		registry.register(RolloutAssignment.class, RolloutTypeAdapter.INSTANCE);
	}
}
