/*
 * An OnClickListener whose only state is the kind given at construction, so one instance can be
 * shared by any number of views.
 */
package app.britenor;

import android.view.View;

import challenge.LevelHolder;

import cos.mos.jigsaw.MainActivity;
import cos.mos.jigsaw.customviews.CoinMoveView;
import cos.mos.jigsaw.customviews.CoinRaiseView;
import cos.mos.jigsaw.loading.LoadingView;

public final class ClickHandler implements View.OnClickListener
{
	/**
	 * 0 to 3 read a constant from a view or activity class, 4 does nothing, and any other value
	 * reads RecyclerView.NO_POSITION.
	 */
	public final int kind;

	private final void handleClick(View v) {
	}

	// Only reads a static field of the class picked by kind; the click has no other effect
	@Override
	public final void onClick(View v) {
		switch (kind) {
			case 0 -> {
				var checked = CoinMoveView.MOVE_PATHS;
			}
			case 1 -> {
				var mode = CoinRaiseView.INITIAL_STATE;
			}
			case 2 -> {
				var mode = LoadingView.DEFAULT_VALUE;
			}
			case 3 -> {
				var mode = MainActivity.INITIAL_STATE;
			}
			case 4 -> {
			}
			default -> {
				var position = androidx.recyclerview.widget.RecyclerView.NO_POSITION;
			}
		}
	}
	public ClickHandler(int kind) {
		this.kind = kind;
	}
}
