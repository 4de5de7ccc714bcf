/*
 * Handles the exchange broadcast by updating the album detail fragment in place. It adds one to
 * the stored exchange count and shows the new count, sets the exchanged flag and locks the buy
 * button. It then refreshes the menu, sets the adapter's trial flags and shows the operation bar.
 * Broadcasts with any other action are ignored.
 */
package com.iflytek.hipanda.fragment.looklisten;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.iflytek.hipanda.R;

class ExchangeReceiver extends BroadcastReceiver {

	final PayAlbumDetailFragment fragment;

	ExchangeReceiver(PayAlbumDetailFragment f) {

		this.fragment = f;
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		if (intent.getAction().equals("com.iflytek.MESSAGE_EXCHANGE")) {
			if (this.fragment.currentWindowData != null) {
				// The count is stored as a string, so it is parsed, incremented and written back
				// as text; for example "7" becomes "8" before the label is rebuilt from it.
				int count = Integer.valueOf(this.fragment.currentWindowData.getExchangeCount());
				count++;
				this.fragment.currentWindowData.setExchangeCount("" + count);
				this.fragment.buyedCount.setText(this.fragment.getString(R.string.buyercount, this.fragment.currentWindowData.getExchangeCount()));
			}
			// The exchanged state and the button lock apply even when no album data has loaded
			// yet.
			this.fragment.isExchanged = true;
			this.fragment.buyBtn.setText("已兑换");
			this.fragment.buyBtn.setEnabled(false);
			this.fragment.updateMenu();
			// The arguments follow setTrialFlags(isNeedScore, isExchanged) as used on load, so the
			// adapter now sees a score-required album that has been exchanged.
			this.fragment.adapter.setTrialFlags(true, true);
			this.fragment.adapter.notifyDataSetChanged();
			this.fragment.setOperationBarVisible(true);
		}
	}
}
