/*
 * A page view that shows two switchable track lists, favourites and downloads, lets the user tick
 * tracks in either one, then plays or deletes the ticked tracks. Which list is on show is held by
 * the tab buttons: the favourite tab button is disabled while favourites show and enabled while
 * downloads show, so each branch tests favouriteTabButton.isEnabled() to pick the list and
 * adapter. One selection list serves both tabs and is cleared whenever the tab or the backing list
 * changes. The download checks and the confirmation dialog state also live here, and the dialog
 * hands this view and the track to its button listeners. refreshList pushes the current list into
 * the visible adapter and recounts the tab titles.
 */
package com.iflytek.hipanda.control;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.iflytek.hipanda.PandaApp;
import com.iflytek.hipanda.PandaMain;
import com.iflytek.hipanda.R;
import com.iflytek.hipanda.SubjectScene;
import com.iflytek.hipanda.game.view.GameScene;
import com.iflytek.hipanda.util.media.lePlayer;

import org.cocos2d.nodes.CCDirector;

import java.io.File;
import java.util.ArrayList;

/**
 * This view is a page in Pager and it's designed to manage the favourite and
 * downloaded tracks.
 * 
 */
public class FavouriteView extends LinearLayout implements
		AdapterView.OnItemClickListener, View.OnClickListener {
	// Favourite data list
	com.iflytek.hipanda.game.data.TrackList favouriteList = new com.iflytek.hipanda.game.data.TrackList();

	/**
	 * Downloaded tracks; shown while the favourite tab button is enabled, and canDownload refuses
	 * new downloads once it holds 200.
	 */
	com.iflytek.hipanda.game.data.TrackList downloadList = new com.iflytek.hipanda.game.data.TrackList();
	// Favourite ListView
	private ListView favouriteListView = null;

	// Download List
	private ListView downloadListView = null;

	/**
	 * Adapter for the favourite ListView, built in initViews with this view and fed by
	 * setFavouriteList and refreshList.
	 */
	FavouriteListAdapter favouriteAdapter = null;

	/**
	 * Adapter for the download ListView, fed by setDownloadList, refreshList and the download tab
	 * click.
	 */
	DownloadListAdapter downloadAdapter = null;

	// Selected item array
	private ArrayList<com.iflytek.hipanda.game.data.MediaItem> selectedItems = new ArrayList<com.iflytek.hipanda.game.data.MediaItem>(
			50);

	// Home button
	private ImageButton homeButton = null;

	// Delete button
	private ImageButton deleteButton = null;

	// Play button
	private ImageButton playButton = null;

	// Favourite header button
	Button favouriteTabButton = null;

	// Download header button
	private Button downloadTabButton = null;

	/**
	 * Its click replaces or clears selectedItems for the list on show; it is unchecked on each tab
	 * switch and after a delete.
	 */
	private CheckBox selectAllCheckBox = null;
	
	/**
	 * Non-null while the non-wifi confirmation dialog is open, which stops
	 * checkNetworkBeforeDownload from building a second one; onDialogClosed sets it back to null.
	 */
	AlertDialog dialog = null;

	/**
	 * Loaded once in initViews and shared by every view passed to startBlink.
	 */
	private Animation pulseAnimation;
	
	String title;
	
	int sortOrder;
	
	/**
	 * Both constructors build the children in initViews, so the layout and listeners are ready as
	 * soon as the view exists.
	 */
	public FavouriteView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public FavouriteView(Context context) {
		super(context);
		initViews();
	}

	/**
	 * Forgets the network confirmation dialog so that a new one may be shown.
	 */
	void onDialogClosed(AlertDialog closedDialog) {
		// Only clears the field; the passed dialog is not compared with the current one.
		this.dialog = null;
	}

	/**
	 * Returns whether one of the first {@code count} favourites has the
	 * track's id.
	 */
	boolean containsFavourite(int count, com.iflytek.hipanda.game.data.MediaItem data) {
		boolean isExist = false;
		// Compares ids, not references, and only scans indices below count, so a match at or past
		// count returns false.
		for (int i = 0; i < count; ++i) {
			if (favouriteList.get(i).getId().equals(data.getId())) {
				isExist = true;
				break;
			}
		}
		return isExist;
	}

	/**
	 * Returns the track is selected.
	 * 
	 * @param did
	 *            The track's data id.
	 * @return true if the track is selected, otherwise false.
	 */
	boolean isSelected(String did) {
		int size = selectedItems.size();
		boolean isExist = false;
		for (int i = 0; i < size; ++i) {
			// Matches by id, so a different MediaItem object with the same id counts as selected.
			if (selectedItems.get(i).getId().equals(did)) {
				isExist = true;
				break;
			}
		}
		return isExist;
	}

	/**
	 * Returns the position of the download with the given id, or -1.
	 */
	int indexOfDownload(String did) {
		// Returns the first index whose id matches; e.g. ids [a, b, b] searched for "b" give 1.
		int size = downloadList.size();
		for (int i = 0; i < size; ++i) {
			if (downloadList.get(i).getId().equals(did)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Returns whether one of the first {@code count} downloads has the
	 * track's id.
	 */
	boolean containsDownload(int count, com.iflytek.hipanda.game.data.MediaItem data) {
		boolean isExist = false;
		for (int i = 0; i < count; ++i) {
			if (downloadList.get(i).getId().equals(data.getId())) {
				isExist = true;
				break;
			}
		}
		return isExist;
	}

	/**
	 * Deselect the object from collection.
	 * 
	 * @param data
	 * @return if successful return true;
	 */
	private boolean deselect(com.iflytek.hipanda.game.data.MediaItem data) {
		int size = selectedItems.size();
		boolean isOke = false;
		for (int i = 0; i < size; ++i) {
			// Removes only the first entry with a matching id and stops, which is enough because
			// select never adds a second entry with the same id.
			if (selectedItems.get(i).getId()
					.equals(data.getId())) {
				selectedItems.remove(i);
				isOke = true;
				break;
			}
		}
		return isOke;
	}
	
	/**
	 * Static, so shared by every FavouriteView; refresh and the download tab click use it as the
	 * row to bring into view, starting at 1.
	 */
	static int scrollIndex = 1;
	/**
	 * Sets the static category id read by the stat logging calls and by the full-list message in
	 * canDownload; it applies to all instances.
	 */
	public static void setCategory(int category){
		FavouriteView.categoryId = category;
	}
	static int categoryId = -1;

	/**
	 * Checks login, storage and list limits; shows a tip and returns false
	 * when the download may not start.
	 */
	boolean canDownload(com.iflytek.hipanda.game.data.MediaItem data) {
		PandaMain main = (PandaMain) CCDirector.theApp;
		boolean allowed;
		// Checks run in this order and the first failure decides the tip: login, card mounted,
		// free space, download list size, active downloads. For example a logged-out user with no
		// card sees only the login tip and the login screen.
		if (!PandaApp.getInstance().isLoggedIn()) {
			((PandaMain) CCDirector.theApp).showTip(2130968774);
			((PandaMain) CCDirector.theApp).showLogin();
			allowed = false;
		} else if (!com.iflytek.hipanda.util.common.SdCardUtil.isSdCardMounted()) {
			((PandaMain) CCDirector.theApp).showTip(2130968831);
			allowed = false;
		} else if (com.iflytek.hipanda.util.common.SdCardUtil.getAvailableSpace() < 10L) {
			((PandaMain) CCDirector.theApp).showTip(2130968834);
			allowed = false;
		} else if (downloadList.size() >= 200) {
			main.showMessageText("\u65e0\u6cd5\u7ee7\u7eed\u4e0b\u8f7d\u5185\u5bb9\uff0c"
					+ com.iflytek.hipanda.game.data.SubjectType.getName(categoryId)
					+ "\u4e0b\u8f7d\u5217\u8868\u5373\u5c06\u6ee1");
			allowed = false;
		} else if (com.iflytek.hipanda.util.common.DownloadManager.getInstance().getDownloadingCount() >= 29) {
			main.showTip(2130968775);
			allowed = false;
		} else {
			allowed = true;
		}
		return allowed;
	}

	private boolean select(com.iflytek.hipanda.game.data.MediaItem data) {
		boolean isOke = false;
		// Skips duplicates by id; new picks go to the front, so selectedItems is newest-first,
		// which is also the order handed to playSource.
		if (!isSelected(data.getId())) {
			selectedItems.add(0, data);
			isOke = true;
		}
		return isOke;
	}

	/**
	 * Checks the network before a download. Returns true when the download
	 * is held back, either because of the network state or because the user
	 * is asked to confirm a download over a non-wifi connection.
	 */
	boolean checkNetworkBeforeDownload(com.iflytek.hipanda.game.data.MediaItem data) {
		NetworkInfo activeNetworkInfo = ((ConnectivityManager) CCDirector.theApp
				.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		boolean isHeld;
		// With no active network, or one not available, a toast shows and the download is held.
		if (activeNetworkInfo != null && activeNetworkInfo.isAvailable()) {
			// With wifi-only set (non-zero) and a BodyDef.a result that lacks "wifi", the download
			// is refused with a toast.
			if (PandaApp.getInstance().getWifiOnlySetting() != 0
					&& !BodyDef.a(activeNetworkInfo).contains("wifi")) {
				Toast.makeText(getContext(), 2130968773, Toast.LENGTH_LONG).show();
				isHeld = true;
			} else if (dialog == null && !BodyDef.a(activeNetworkInfo).contains("wifi")) {
				dialog = new AlertDialog.Builder(CCDirector.theApp).setMessage(2130968778)
						.setTitle("\u63d0\u9192")
						.setPositiveButton("\u786e\u8ba4", new DownloadConfirmListener(this, data))
						.setNegativeButton("\u53d6\u6d88", new DownloadCancelListener(this))
						.setOnKeyListener(new DialogKeyListener(this)).create();
				dialog.show();
				isHeld = true;
			} else {
				isHeld = false;
			}
		} else {
			Toast.makeText(getContext(), 2130968779, Toast.LENGTH_LONG).show();
			isHeld = true;
		}
		return isHeld;
	}
	
	/**
	 * Brings pos into view only when it lies outside the visible rows, selecting one row above it;
	 * e.g. pos 5 with rows 10 to 20 visible selects 4, and pos 0 selects 0 after clamping.
	 */
	final void scrollTo(int pos) {
		int first = downloadListView.getFirstVisiblePosition();
		int last = downloadListView.getLastVisiblePosition();

		boolean isVisible = pos >= first && pos <= last;
		if (!isVisible) {
			int index = pos - 1;
			index = index >= 0 ? index : 0;
			Log.i("autoScrollTo", "autoScrollTo index = " + index);
			downloadListView.setSelection(index);
		}
	}

	/**
	 * Initial the views of FavouriteView.
	 */
	private void initViews() {
		// Inflate layout.
		LayoutInflater layoutInflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating into this view with attach set to true must come first, since each
		// findViewById below searches the inflated children.
		layoutInflater.inflate(2130903053, this, true);

		favouriteAdapter = new FavouriteListAdapter(this);
		favouriteListView = (ListView) findViewById(R.id.id_list_favourite);
		favouriteListView.setAdapter(favouriteAdapter);
		// Lets widgets inside a row, such as its checkbox, take focus.
		favouriteListView.setItemsCanFocus(true);
		favouriteListView.setOnItemClickListener(this);

		downloadAdapter = new DownloadListAdapter(this);
		downloadListView = (ListView) findViewById(R.id.id_list_favourite_download);
		downloadListView.setAdapter(downloadAdapter);
		// Same focus setting as the favourite list.
		downloadListView.setItemsCanFocus(true);
		downloadListView.setOnItemClickListener(this);
		// Default hidden;
		downloadListView.setVisibility(View.GONE);

		homeButton = (ImageButton) findViewById(R.id.id_btn_home);
		homeButton.setOnClickListener(this);

		deleteButton = (ImageButton) findViewById(R.id.id_btn_delete);
		deleteButton.setOnClickListener(this);

		playButton = (ImageButton) findViewById(R.id.id_btn_play);
		playButton.setOnClickListener(this);

		favouriteTabButton = (Button) findViewById(R.id.id_btn_favourite);
		favouriteTabButton.setOnClickListener(this);
		// Disabling the favourite tab marks favourites as the list on show, matching the download
		// list hidden above.
		favouriteTabButton.setEnabled(false);

		downloadTabButton = (Button) findViewById(R.id.id_btn_download);
		downloadTabButton.setOnClickListener(this);

		selectAllCheckBox = (CheckBox) findViewById(R.id.id_checkBox_selectAll);
		selectAllCheckBox.setOnClickListener(this);

		// downloadListener is declared further down, but as a field initialiser it is set before
		// the constructor body calls initViews, so a non-null listener is registered here.
		com.iflytek.hipanda.util.common.DownloadManager.getInstance().addListener(this.downloadListener);

		// Loaded only once, then reset and given a linear interpolator so its speed stays
		// constant.
		if (this.pulseAnimation == null)
			this.pulseAnimation = AnimationUtils.loadAnimation(this
					.getContext(), R.anim.image_rotate);
		this.pulseAnimation.reset();
		this.pulseAnimation.setInterpolator(new LinearInterpolator());
		this.pulseAnimation.setRepeatMode(Animation.INFINITE);
	}

	public final void startBlink(final View view) {
		// Starts only when the view has no animation yet, so repeated calls do not restart it.
		if (view.getAnimation() == null) {
			view.startAnimation(this.pulseAnimation);
		}
	}

	/**
	 * Remove favourite track.
	 * 
	 * @param data
	 */
	public final void removeFavourite(final com.iflytek.hipanda.game.data.MediaItem data) {
		// Null is ignored; the adapter keeps its old items until the next refreshList or
		// setFavouriteList.
		if (data != null) {
			favouriteList.remove(data);
			selectedItems.remove(data);
		}
	}

	/**
	 * Set the favourite list.
	 * 
	 * @param favouriteList
	 */
	public final void setFavouriteList(final com.iflytek.hipanda.game.data.TrackList favouriteList) {
		// Keeps the passed list itself as the new reference, clears any selection that belonged to
		// the old list, and hands the adapter toList(true).
		this.favouriteList = favouriteList;
		selectedItems.clear();
		this.favouriteAdapter.setItems(this.favouriteList.toList(true));
	}

	public final int getFavouriteCount() {
		return this.favouriteList.size();
	}

	public final ArrayList<com.iflytek.hipanda.game.data.MediaItem> getFavouritePage(int page) {
		// Returns at most the first ten favourites, reversed because each is inserted at index 0;
		// e.g. [a, b, c] gives [c, b, a], and eleven or more give items 9 down to 0.
		int pageSize = 10;
		ArrayList<com.iflytek.hipanda.game.data.MediaItem> array = new ArrayList<com.iflytek.hipanda.game.data.MediaItem>(pageSize);
		int end = pageSize;
		if (this.favouriteList.size() <= pageSize) {
			end = this.favouriteList.size();
		}
		for (int i = 0; i < end; ++i) {
			array.add(0, this.favouriteList.get(i));
		}
		return array;
	}

	/**
	 * Set the download list.
	 * 
	 * @param downloadList
	 */
	public final void setDownloadList(com.iflytek.hipanda.game.data.TrackList downloadList) {
		// Same steps as setFavouriteList, for the download list and adapter.
		this.downloadList = downloadList;
		selectedItems.clear();
		this.downloadAdapter.setItems(this.downloadList.toList(true));
	}

	public final int getDownloadCount() {
		return this.downloadList.size();
	}

	public final ArrayList<com.iflytek.hipanda.game.data.MediaItem> getDownloadPage(int page) {
		// Same as getFavouritePage, over the download list.
		int pageSize = 10;
		ArrayList<com.iflytek.hipanda.game.data.MediaItem> array = new ArrayList<com.iflytek.hipanda.game.data.MediaItem>(pageSize);
		int end = pageSize;
		if (this.downloadList.size() <= pageSize) {
			end = this.downloadList.size();
		}
		for (int i = 0; i < end; ++i) {
			array.add(0, this.downloadList.get(i));
		}
		return array;
	}

	/**
	 * Refreshes the list on show and, when downloads show, scrolls to the shared scrollIndex.
	 */
	public final void refresh() {

		refreshList();
		if(this.favouriteTabButton.isEnabled()){
			this.scrollTo(this.scrollIndex);
		}
	}
	
	public final void refreshList() {
		// Does nothing while hidden; setVisibility calls it again when the view is shown.
		if (this.getVisibility() == View.VISIBLE) {
			// An enabled favourite tab means downloads are on show, so the download adapter is
			// updated.
			if (this.favouriteTabButton.isEnabled()) {
				this.downloadAdapter.updateItems(this.downloadList.toList(true));
			} else {
				this.favouriteAdapter.updateItems(this.favouriteList.toList(true));
			}
			this.updateTabTitles();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Find the item by position.
		com.iflytek.hipanda.game.data.MediaItem data;
		// The same tab test picks the adapter whose positions match the clicked row.
		if (favouriteTabButton.isEnabled()) {
			data = (com.iflytek.hipanda.game.data.MediaItem) this.downloadAdapter
					.getItem(position);
		} else {
			data = (com.iflytek.hipanda.game.data.MediaItem) this.favouriteAdapter
					.getItem(position);
		}
		// Check CheckBox
		CheckBox checkBox = (CheckBox) view
				.findViewById(R.id.id_checkBox_favourite);
		// Toggles: a selected track is removed and the row's checkbox unticked, any other is added
		// to the front and ticked.
		if (isSelected(data.getId())) {
			checkBox.setChecked(false);
			deselect(data);
		} else {
			select(data);
			checkBox.setChecked(true);
		}
	}

	final void updateTabTitles() {
		// Each label is a resource string followed by "(count/200)"; e.g. 12 downloads give the
		// label then "(12/200)".
		this.downloadTabButton.setText(new StringBuilder(
				CCDirector.theApp.getString(2130968827)).append("(")
				.append(this.downloadList.size()).append(
						"/200")
				.append(")").toString());
		this.favouriteTabButton.setText(new StringBuilder(
				CCDirector.theApp.getString(2130968826)).append("(")
				.append(this.favouriteList.size())
				.append("/200")
				.append(")").toString());
	}

	/**
	 * Registered with DownloadManager in initViews; its handler is built with this view.
	 */
	private com.iflytek.hipanda.util.common.DownloadListener downloadListener = new FavouriteDownloadListener(this);
	
	/**
	 * Public callback object built with this view for other code to call into.
	 */
	public FavouriteViewCallback listener = new FavouriteViewCallbackImpl(this);

	@Override
	public void onClick(View v) {
		// Each case acts on the tab on show, found from favouriteTabButton.isEnabled().
		switch (v.getId()) {
		case R.id.id_checkBox_selectAll:
			CheckBox chkAll = (CheckBox) v;
			if (chkAll.isChecked()) {
				com.iflytek.hipanda.game.data.TrackList list;
				if (this.favouriteTabButton.isEnabled()) {
					list = this.downloadList;
				} else {
					list = this.favouriteList;
				}

				// Select all items
				if (list.size() > 0) {
					// Replaces the selection with the list from toList(false); an empty list
					// leaves the selection as it was even though the box is ticked.
					selectedItems = list.toList(false);
					// Re-pushes the items so the visible rows are redrawn.
					refreshList();
					Log.d("tag", "Favourite select all checkbox  selected");
				}
			} else {
				selectedItems.clear();
				refreshList();
				Log.d("tag", "Favourite select all checkbox  unselected");
			}

			break;
		case R.id.id_btn_home:
			// Moves the pager back to page 0.
			GameScene.getScene().getMainLayer()
					.getSubjectScene().getPagerView().setCurrentItemEx(0, true);
			break;
		case R.id.id_btn_download:
			com.iflytek.hipanda.util.common.StatLogger
					.log(com.iflytek.hipanda.util.common.StatLogger.getCategoryTag(categoryId),2130968993);
			
			PandaMain mainz= (PandaMain)CCDirector.theApp;
			// Swaps the tabs: the download button is disabled and styled as on show, the favourite
			// one enabled, which flips every isEnabled test in this class to the download list.
			this.downloadTabButton.setEnabled(false);
			this.downloadTabButton.setBackgroundResource(2130837695);
			this.downloadTabButton.setTextColor(mainz.getResources().getColor(2131034139));
			this.favouriteTabButton.setEnabled(true);
			this.favouriteTabButton.setBackgroundResource(2130837713);
			this.favouriteTabButton.setTextColor(mainz.getResources().getColor(2131034140));
			// Selections from the other tab are dropped so play and delete act only on items of
			// the list now shown.
			selectedItems.clear();
			this.selectAllCheckBox.setChecked(false);
			this.downloadAdapter.updateItems(this.downloadList.toList(true));

			favouriteListView.setVisibility(View.GONE);
			downloadListView.setVisibility(View.VISIBLE);

			// scroll to the corresponding location
			scrollTo(this.scrollIndex);
			
			break;
		case R.id.id_btn_favourite:
			com.iflytek.hipanda.util.common.StatLogger
					.log(com.iflytek.hipanda.util.common.StatLogger.getCategoryTag(categoryId),2130968996);
			
			PandaMain main= (PandaMain)CCDirector.theApp;
			// Mirror of the download case: favourites become the list on show.
			this.favouriteTabButton.setEnabled(false);
			this.favouriteTabButton.setBackgroundResource(2130837712);
			this.favouriteTabButton.setTextColor(main.getResources().getColor(2131034139));
			this.downloadTabButton.setEnabled(true);
			this.downloadTabButton.setBackgroundResource(2130837696);
			this.downloadTabButton.setTextColor(main.getResources().getColor(2131034140));
			selectedItems.clear();
			this.selectAllCheckBox.setChecked(false);
			this.favouriteAdapter.updateItems(this.favouriteList.toList(true));
			favouriteListView.setVisibility(View.VISIBLE);
			downloadListView.setVisibility(View.GONE);

			break;
		case R.id.id_btn_play:
			// Plays only when something is ticked; a different stat tag is logged per tab, then
			// the selection goes to playSource and the pager returns to page 0.
			if (selectedItems.size() > 0) {
				if (favouriteTabButton.isEnabled()) {
					com.iflytek.hipanda.util.common.StatLogger
							.log(com.iflytek.hipanda.util.common.StatLogger.getCategoryTag(categoryId),2130968994);
				} else {
					com.iflytek.hipanda.util.common.StatLogger
							.log(com.iflytek.hipanda.util.common.StatLogger.getCategoryTag(categoryId),2130968997);
				}

				SubjectScene subjectScene = GameScene.getScene().getMainLayer().getSubjectScene();
				subjectScene.playSource(selectedItems, false);

				subjectScene.getPagerView().setCurrentItemEx(0, true);
			}
			break;
		case R.id.id_btn_delete:
			// Delete needs a login; otherwise a tip shows and nothing changes.
			if (!PandaApp.getInstance().isLoggedIn()) {
				PandaMain mm = (PandaMain)CCDirector.theApp;
				mm.showTip(2130968833);
				return;
			}
			// Only act when something is selected.
			if (selectedItems.size() > 0) {
				if (favouriteTabButton.isEnabled()) {
					// For each ticked download: status set to "0", any file at the manager's path
					// deleted, local path emptied, task removed and the item taken out of
					// downloadList. The downloads are saved once after the loop.
					final int count = selectedItems.size();
					for (int i = 0; i < count; ++i) {
						com.iflytek.hipanda.game.data.MediaItem data = selectedItems.get(i);
						data.setDownloadStatus("0");
						String path = com.iflytek.hipanda.util.common.DownloadManager.getInstance().getFilePath(data.getId());
						if (!TextUtils.isEmpty(path)) {
							File file = new File(path);
							if (file.exists()) {
								file.delete();
							}
						}
						data.setLocalPath("");
						com.iflytek.hipanda.util.common.DownloadManager.getInstance().removeTask(data);
						downloadList.remove(data);
					}
					PandaApp.getDataCache(CCDirector.theApp).saveDownloads(true);
					com.iflytek.hipanda.util.common.StatLogger
							.log(com.iflytek.hipanda.util.common.StatLogger.getCategoryTag(categoryId),2130968995);
					
				} else {
					// TrackList.removeAll decides how items are matched; the favourites are then
					// saved once.
					favouriteList.removeAll(selectedItems);
					PandaApp.getDataCache(CCDirector.theApp).saveFavourites(true);
					com.iflytek.hipanda.util.common.StatLogger
							.log(com.iflytek.hipanda.util.common.StatLogger.getCategoryTag(categoryId),2130968998);
				}
				// Selection is cleared and the box unticked before refreshList, so rows are
				// redrawn unticked.
				selectedItems.clear();
				this.selectAllCheckBox.setChecked(false);
				refreshList();
				
				// After a delete, a new lePlayer plays a MediaItem built from "3", "" and a
				// resource string.
				lePlayer ps = new lePlayer(CCDirector.theApp);
				ps.play(new com.iflytek.hipanda.game.data.MediaItem("3", "", CCDirector.theApp.getString(2130968878)), null, null);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void setVisibility(int visibility) {
		// Any state other than VISIBLE, including INVISIBLE, becomes GONE.
		if (visibility != View.VISIBLE) {
			visibility = View.GONE;
		}
		super.setVisibility(visibility);
		// The refresh comes after super, so the visibility test inside refreshList passes.
		if (visibility == View.VISIBLE) {
			this.refreshList();
		}
	}
}
