package com.alnetia.tf;

/**
 * Marked once on one thread and polled on another, so its state is volatile.
 */
public class BusyPollFlag {
	private volatile boolean ready_ = false;

	public void mark() {
		ready_ = true;
	}

	public boolean is_ready() {
		return ready_;
	}
}
