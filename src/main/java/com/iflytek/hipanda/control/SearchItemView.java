/*
 * Shows a list of search results as a checkable overlay, keeps the user's picks in selectedItems
 * and hands them to a SourceSelectListener on submit. showView fills SearchItemAdapter, resets the
 * selection and check-all state, and starts lePlayer on a random entry of the test_media array.
 * Hiding the view through setVisibility stops that player and notifies the CloseListener. Row
 * taps, the check-all button and the submit button all edit the same selectedItems list through
 * addItem, containsItem and removeItem, which match items by id. Touches and taps call
 * cancelScheduledHide to drop a pending hideRunnable from handler.
 */
package com.iflytek.hipanda.control;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.iflytek.hipanda.PandaMain;
import com.iflytek.hipanda.R;
import com.iflytek.hipanda.game.data.MediaItem;
import com.iflytek.hipanda.util.common.RandomUtil;
import com.iflytek.hipanda.util.media.PlayerListener;
import com.iflytek.hipanda.util.media.lePlayer;

import java.util.ArrayList;

public class SearchItemView extends LinearLayout implements View.OnClickListener {

	SearchItemAdapter adapter = null;
	private ListView listView = null;

	private ImageButton checkAllButton, clearButton;

	/**
	 * Picks in newest-first order, unique by id; cleared on each showView, by the close button and
	 * by uncheck-all.
	 */
	ArrayList<MediaItem> selectedItems = new ArrayList<MediaItem>(30);
	/**
	 * Mirrors the check-all button icon: true means the uncheck-all drawable is showing.
	 */
	private boolean allChecked = false;

	private SourceSelectListener sourceSelectListener = null;

	/**
	 * Whether the last showView displayed the source_footer row.
	 */
	boolean showFooter = false;

	private CloseListener closeListener = null;
	public Handler handler = new Handler();
	public int autoHideDelay = 8000;
	/**
	 * Reset to false by showView; the first cancelScheduledHide after that sets it true and
	 * removes hideRunnable, and later calls do nothing until the next showView.
	 */
	boolean hidePosted = false;
	/**
	 * Created on the first showView and reused after that; stopped whenever the view leaves
	 * VISIBLE.
	 */
	public lePlayer player = null;

	public SearchItemView(Context context) {
		super(context);
		initViews();
	}

	public SearchItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public final void setSourceSelectListener(
			SourceSelectListener sourceSelectListener) {
		this.sourceSelectListener = sourceSelectListener;
	}

	public final void showView(ArrayList<MediaItem> list, boolean showFooter) {
		com.iflytek.msc.d.f.a("SearchItemView", "showView ");

		// Re-arms cancelScheduledHide for this showing.
		hidePosted = false;
		org.cocos2d.nodes.CCDirector.sharedDirector();
		// The player is built with the running PandaMain activity, taken from the cocos2d
		// director's app reference.
		PandaMain main = (PandaMain) org.cocos2d.nodes.CCDirector.theApp;
		if (player == null)
			player = new lePlayer(main);
		String strarray[] = main.getResources().getStringArray(
				R.array.test_media);
		// Picks one entry of the array at random through RandomUtil as the clip to play.
		int index = RandomUtil.nextInt(0, strarray.length);
		MediaItem item = new MediaItem("3", "", strarray[index]);
		Message msg = new Message();
		msg.what = 0;
		player.play(item, msg, playerCallback);
		this.showFooter = showFooter;
		if (!this.showFooter) {
			findViewById(R.id.source_footer).setVisibility(View.GONE);
		} else {
			findViewById(R.id.source_footer).setVisibility(
					View.VISIBLE);
			checkAllButton
					.setBackgroundResource(R.drawable.selection_check_all_icon);
			// Resetting to unchecked matches the icon just set, so the first check-all tap selects
			// every row.
			allChecked = false;
		}

		// Old picks are dropped before the new rows arrive, so a selection never holds items from
		// an earlier list.
		selectedItems.clear();
		adapter.setItems(list);
		// Scrolls back to the first row for the new results.
		listView.setSelection(0);
		this.setVisibility(VISIBLE);
	}

	private void initViews() {
		LayoutInflater inflater = (LayoutInflater) this.getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.search_itemlayout, this, true);

		adapter = new SearchItemAdapter(this);
		listView = (ListView) findViewById(R.id.source_listview);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);

		clearButton = (ImageButton) findViewById(R.id.source_close_button);
		clearButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Closing clears the picks without notifying sourceSelectListener;
				// setVisibility(GONE) then stops the player and fires the close listener.
				cancelScheduledHide();
				if (selectedItems != null)
					selectedItems.clear();
				SearchItemView.this.setVisibility(View.GONE);
			}
		});
		checkAllButton = (ImageButton) findViewById(R.id.search_checkall_button);
		checkAllButton.setOnClickListener(this);
		findViewById(R.id.source_submit_button).setOnClickListener(this);
	}

	final void submitSelection() {
		if (sourceSelectListener != null) {
			sourceSelectListener.onSourceSelect(selectedItems, false);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_checkall_button:
			if (!allChecked) {
				com.iflytek.msc.d.f.a("channel", "check all");
				cancelScheduledHide();
				if (selectedItems != null)
					selectedItems.clear();
				// Selects every adapter row; addItem skips ids already present, so with rows A, B,
				// C the list ends as C, B, A.
				int cnt = adapter.getCount();
				for (int i = 0; i < cnt; i++)
					addItem((MediaItem) adapter.getItem(i));

				allChecked = true;
				checkAllButton.setBackgroundResource(R.drawable.search_unall);
				adapter.notifyDataSetChanged();
			} else {
				com.iflytek.msc.d.f.a("channel", "uncheck all");
				if (selectedItems != null)
					selectedItems.clear();

				allChecked = false;
				checkAllButton
						.setBackgroundResource(R.drawable.selection_check_all_icon);
				adapter.notifyDataSetChanged();
			}
			break;
		case R.id.source_submit_button:
			// Submitting with nothing picked only shows a toast and keeps the view open.
			if (selectedItems.size() > 0) {
				submitSelection();
				this.setVisibility(View.GONE);
			} else
				Toast.makeText(
						getContext(),
						getResources().getString(
								R.string.toast_selectone_at_least),
						Toast.LENGTH_SHORT).show();
			break;

		default:
			break;
		}

	}

	private boolean addItem(MediaItem item) {
		boolean bRet = false;
		if (!containsItem(item.getId())) {
			// Inserting at index 0 keeps the most recent pick first.
			selectedItems.add(0, item);
			bRet = true;
		}
		return bRet;
	}

	private boolean containsItem(String id) {
		boolean bRet = false;
		int count = selectedItems.size();
		for (int i = 0; i < count; i++) {
			if (selectedItems.get(i).getId().equals(id)) {
				bRet = true;
				break;
			}
		}

		return bRet;
	}

	// Removes the selected item that has the same id as the given one.
	private boolean removeItem(MediaItem item) {
		boolean bRet = false;
		for (int i = 0; i < selectedItems.size(); i++) {
			if (selectedItems.get(i).getId().equals(item.getId())) {
				selectedItems.remove(i);
				bRet = true;
				break;
			}
		}
		return bRet;
	}

	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, final View view,
				int position, long id) {

			// The item comes from the row's tag, not from position, so a row without a tag is
			// ignored.
			final MediaItem item = (MediaItem) view.getTag();
			if (item != null) {
				cancelScheduledHide();
				boolean bCheck = !containsItem(item.getId());
				if (bCheck)
					addItem(item);
				else {
					removeItem(item);
				}
				// Adding a pick that makes the selection as large as the list flips to
				// all-checked: with 4 rows and 3 picks, tapping the fourth gives 4 == 4.
				if (bCheck && !allChecked) {
					if (adapter.getCount() == selectedItems.size()) {
						allChecked = true;
						checkAllButton
								.setBackgroundResource(R.drawable.search_unall);
					}
				}
				// Removing any pick while all-checked returns the button to its check-all state.
				if (!bCheck && allChecked) {
					allChecked = false;
					checkAllButton
							.setBackgroundResource(R.drawable.selection_check_all_icon);
				}
				adapter.notifyDataSetChanged();

			}
		}
	};

	public Runnable hideRunnable = new Runnable() {
		@Override
		public void run() {
			setVisibility(GONE);
		}
	};

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Any touch inside the view cancels the pending auto-hide; returning the superclass result
		// lets touches still reach the children.
		cancelScheduledHide();
		return super.onInterceptTouchEvent(ev);
	}

	public final void cancelScheduledHide() {
		if (!hidePosted && handler != null) {
			hidePosted = true;
			handler.removeCallbacks(hideRunnable);
		}
	}

	public final void setCloseListener(CloseListener listener) {
		closeListener = listener;
	}

	@Override
	public void setVisibility(int visibility) {
		com.iflytek.msc.d.f.a("SearchItemView", "setVisibility(): " + visibility);
		// Only non-visible states do cleanup, and it runs before the visibility actually changes.
		if (visibility == View.VISIBLE) {
		} else {
			// remove the close message
			cancelScheduledHide();
			if (player != null)
				player.stop();
			if (closeListener != null) {
				closeListener.onClosed();
			}
		}
		super.setVisibility(visibility);
	}

	PlayerListener playerCallback = new PlayerCallback(this);
}
