package com.iflytek.hipanda.subject.register;

/**
 * Enables the "get verification code" button again some time after a code
 * was asked for.
 */
class ResendTimerTask implements Runnable {
	private final RegisterView view;

	ResendTimerTask(RegisterView view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.setResendEnabled(true);
	}
}
