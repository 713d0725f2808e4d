package com.miderex.wallpaper.sexy.girl.tools;

import android.os.Handler;
import android.os.Looper;

/**
 * While started, calls ui.updateUi() on the main thread, first after firstDelay ms and then every
 * period ms.
 */
public class UiUpdateTimer {

	public interface IUpdatableUi {
		void updateUi();
	}

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final long firstDelay;
	private final long period;
	private final Runnable tick;

	public UiUpdateTimer(final IUpdatableUi ui, long firstDelay, long period) {
		this.firstDelay = firstDelay;
		this.period = period;
		this.tick = new Runnable() {
			@Override
			public void run() {
				ui.updateUi();
				handler.postDelayed(this, UiUpdateTimer.this.period);
			}
		};
	}

	public void start() {
		handler.removeCallbacks(tick);
		handler.postDelayed(tick, firstDelay);
	}

	public void stop() {
		handler.removeCallbacks(tick);
	}
}
