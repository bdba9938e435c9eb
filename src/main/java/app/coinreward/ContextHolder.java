package app.coinreward;

/**
 * Keeps one LuckyWheel, fixed at construction and not checked for null.
 */
public final class ContextHolder {

	    public final LuckyWheel context;


	    public ContextHolder(LuckyWheel context) {
	        this.context = context;
	    }
}
