/*
 * Spine animation listener that overrides no callback and only holds a LuckyWheel.
 */
package app.coinreward;

import com.esotericsoftware.spine.AnimationState;

public final class ContextHolder extends AnimationState.AnimationStateAdapter {

	    public final LuckyWheel context;


	    public ContextHolder(LuckyWheel context) {
	        this.context = context;
	    }
}
