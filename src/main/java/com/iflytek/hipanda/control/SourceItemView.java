/*
 * Presents one GameMessageSource as a browsable, checkable list with sorting, paging, navigation
 * to parent categories, and favourite, share and submit actions on the picked items. showSource
 * stores the source and calls updateView. updateView reloads or re-sorts the source, registers
 * dataListener, and then shows one of three states: the item list when loaded, a spinning sync
 * image while loading, or a lazily inflated error view otherwise. Picks live in selectedItems and
 * are matched by id through addItem, containsItem and removeItem. The sort order is a static field
 * shared by every instance and cycles new, hot, random on the sort button; hiding the view cancels
 * the source and fires the CloseListener.
 */
package com.iflytek.hipanda.control;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.iflytek.hipanda.R;
import com.iflytek.hipanda.game.data.MediaItem;
import com.iflytek.hipanda.game.source.GameMessageSource;
import com.iflytek.hipanda.game.source.SourceDataImpl;
import com.iflytek.hipanda.game.source.SourceDataListener;
import com.iflytek.hipanda.util.common.ToastHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class SourceItemView extends LinearLayout implements View.OnClickListener {
	
	SourceAdapter sourceAdapter = null;
	ListView listView = null;
	
	GameMessageSource sourceData = null;
	private View emptyView;
	
	/**
	 * Picks in newest-first order, unique by id; the live list is passed to the favourite, share
	 * and select listeners.
	 */
	ArrayList<MediaItem> selectedItems = new ArrayList<MediaItem>(30);
	CheckBox selectAllBox;
	int totalCount = 0;
	int selectionCount;
	private int savedPosition = 0;
	/**
	 * Tracks whether this view added footerView, so updateView only removes a footer it put there.
	 */
	boolean footerAdded = false;
	private int iconResId = R.drawable.xima_news;
	
	View footerView;
	private Animation syncAnimation;

	/**
	 * Static, so the order last chosen in one instance is the starting order for the next;
	 * updateView overwrites it with the order the source reports.
	 */
	private static String sortOrder = "new";
	/**
	 * Filled with seven row background drawables in initViews.
	 */
	ArrayList<Integer> backgroundIds;
	
	SourceSelectListener selectListener = null;
	private CloseListener closeListener = null;
	private FavouriteCallback actionListener = null;
	private ImageButton sortButton;
	private int sourceType;
	
	public SourceItemView(Context context) {
		super(context);
		initViews();
	}
	
	public SourceItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public final void setActionListener(FavouriteCallback actionListener) {
		this.actionListener = actionListener;
	}
	
	public final void setCloseListener(CloseListener listener) {
		closeListener = listener;
	}
	
	public final void setSelectListener(SourceSelectListener listener) {
		selectListener = listener;
	}
	
	public final void showSource(GameMessageSource source, int type, int iconResId) {
		if (source == null)
			return;
		
		this.sourceType = type;
		this.iconResId = R.drawable.xima_news;
		sourceData = source;
		// Picks from an earlier source are dropped before the new one is shown.
		selectedItems.clear();
		this.setVisibility(VISIBLE);
		updateView(true, false);
		
	}
	
	final void updateView(boolean update, boolean setOrder) {
		if (update && sourceData != null) {
			// A sort change on a paged source goes through setSortOrder instead of load; any other
			// refresh calls load. Either way dataListener is then registered on the source.
			if (setOrder && SourceDataImpl.class.isInstance(sourceData)) {
				((SourceDataImpl)sourceData).setSortOrder(sortOrder);
			} else {
				sourceData.load();
			}
			sourceData.setListener(dataListener);
		}
		if (SourceDataImpl.class.isInstance(sourceData)) {
			totalCount = ((SourceDataImpl)sourceData).getTotalCount();
			savedPosition = ((SourceDataImpl)sourceData).getPosition();
			// The button image follows the source's order; any value other than new or hot gets
			// the random-sort drawable.
			if (((SourceDataImpl)sourceData).getSortOrder() != null) {
				String order = ((SourceDataImpl)sourceData).getSortOrder();
				sortOrder = order;
				if (order.equals("new")) {
					sortButton.setBackgroundResource(R.drawable.source_newsort_button);
				} else if ("hot".equals(order)) {
					sortButton.setBackgroundResource(R.drawable.source_hotsort_button);
				} else {
					sortButton.setBackgroundResource(R.drawable.source_rdsort_button);
				}
			}
			// The paging footer is added only for sources with pages and only when the list has no
			// footer yet, so repeated updates never stack footers.
			if (sourceData.getPageCount() > 0 && listView.getFooterViewsCount() == 0) {
				Log.i(TAG, "addFooterView");
				listView.addFooterView(footerView);
				footerAdded = true;
			}
		} else {
			savedPosition = 0;
			// Non-paged sources drop the footer, but only one that this view added.
			if (footerAdded && listView.getFooterViewsCount() != 0) {
				Log.i(TAG, "removeFooterView");
				listView.removeFooterView(footerView);
				footerAdded = false;
			}
		}
		com.iflytek.msc.d.f.a(TAG, "updateView");
		
		// Precedence makes this (not root and has a parent) or has previous, so a root with
		// history still shows the back button.
		if (!sourceData.isRoot() && sourceData.getParent() != null || sourceData.hasPrevious())
			findViewById(R.id.source_category_button).setVisibility(VISIBLE);
		else {
			findViewById(R.id.source_category_button).setVisibility(INVISIBLE);
		}
		if (this.iconResId >= 0)
			((ImageView)findViewById(R.id.source_item_icon)).setBackgroundDrawable(getResources().getDrawable(iconResId));
		else
			findViewById(R.id.source_item_icon).setVisibility(GONE);
		
		// The check-all box starts unchecked after each refresh; selectedItems is not touched
		// here.
		selectAllBox.setChecked(false);
		if (sourceData.isLoaded()) {
			ArrayList<MediaItem> items = sourceData.getItems();
			com.iflytek.msc.d.f.a(TAG, "notify play DataSetChanged count = " + items.size());
			sourceAdapter.setItems(items);
			// The adapter is set again after setItems; savedPosition is applied afterwards for
			// non-root sources.
			listView.setAdapter(sourceAdapter);
			if (emptyView != null)
				emptyView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			if (!sourceData.isRoot()) { // not root category
				findViewById(R.id.source_footer).setVisibility(VISIBLE);
				findViewById(R.id.source_item_icon).setVisibility(GONE);
				findViewById(R.id.source_category_sort).setVisibility(VISIBLE);
				footerView.setVisibility(VISIBLE);
				// Sources of type 11 keep the footer visible but disable favourite, share and
				// sort.
				if (sourceType == 11) {
					findViewById(R.id.addtofav_button).setEnabled(false);
					findViewById(R.id.shareto_button).setEnabled(false);
					sortButton.setEnabled(false);
				} else {
					findViewById(R.id.addtofav_button).setEnabled(true);
					findViewById(R.id.shareto_button).setEnabled(true);
					sortButton.setEnabled(true);
				}
				// Restores the scroll position the paged source reported, or 0 for other sources.
				listView.setSelection(savedPosition);
			} else {
				findViewById(R.id.source_footer).setVisibility(GONE);
				findViewById(R.id.source_item_icon).setVisibility(VISIBLE);
				findViewById(R.id.source_category_sort).setVisibility(GONE);
				footerView.setVisibility(GONE);
			}
			
			// Leaving the loading state stops the sync animation and hides its layout.
			findViewById(R.id.syncing_imageview).clearAnimation();
			findViewById(R.id.sync_layout).setVisibility(GONE);
			
		} else if (sourceData.isLoading()) {
			findViewById(R.id.source_footer).setVisibility(GONE);
			com.iflytek.msc.d.f.a(TAG, "showSynAnimation");
			// The animation is loaded once and reused on later loading states.
			if (syncAnimation == null) {
				syncAnimation = AnimationUtils.loadAnimation(getContext(), R.drawable.syncing_anim);
	            LinearInterpolator inter = new LinearInterpolator();
	            syncAnimation.setInterpolator(inter);
	            syncAnimation.setRepeatMode(Animation.RESTART);
			}
			((ImageView)findViewById(R.id.syncing_imageview)).startAnimation(syncAnimation);
			((RelativeLayout)findViewById(R.id.sync_layout)).setVisibility(VISIBLE);
			listView.setVisibility(GONE);
			
			if (emptyView != null) {
				emptyView.setVisibility(View.GONE);
			}
		} else {
			findViewById(R.id.source_footer).setVisibility(GONE);
			com.iflytek.msc.d.f.a(TAG, "showErrorMessage");
			// The error view is inflated from its stub on first use only; later failures reuse it.
			if (emptyView == null) {
				ViewStub vs = (ViewStub)findViewById(R.id.source_message_stub);
				emptyView = vs.inflate();
			}
			emptyView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			findViewById(R.id.sync_layout).setVisibility(GONE);
		}
	}
	
	boolean addItem(MediaItem item) {
		boolean bRet = false;
		// New picks go to index 0; an id already present is skipped and false is returned.
		if (!containsItem(item.getId())) {
			selectedItems.add(0, item);
			bRet = true;
		}
		return bRet;
	}
	
	boolean containsItem(String id) {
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
	boolean removeItem(MediaItem item) {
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

	// Asks a paged source for its next page and refreshes the list.
	void loadMore() {
		// Only SourceDataImpl pages; updateView(true, true) takes the re-sort branch, so
		// setSortOrder with the current order follows setLoadMore instead of load.
		if (sourceData != null && SourceDataImpl.class.isInstance(sourceData)) {
			((SourceDataImpl)sourceData).setLoadMore(true);
			updateView(true, true);
		}
	}

	private void initViews() {
		backgroundIds = new ArrayList<Integer>();
		backgroundIds.add(R.drawable.zhuanji_0_list_item_backgroud);
		backgroundIds.add(R.drawable.zhuanji_1_list_item_backgroud);
		backgroundIds.add(R.drawable.zhuanji_2_list_item_backgroud);
		backgroundIds.add(R.drawable.zhuanji_3_list_item_backgroud);
		backgroundIds.add(R.drawable.zhuanji_4_list_item_backgroud);
		backgroundIds.add(R.drawable.zhuanji_5_list_item_backgroud);
		backgroundIds.add(R.drawable.zhuanji_6_list_item_backgroud);
		
		LayoutInflater inflater = (LayoutInflater) this.getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.source_itemlayout, this, true);
		// Inflated without a parent so updateView can add and remove it as a ListView footer.
		footerView = ((LayoutInflater) this.getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.search_footer, null);
		
		sourceAdapter = new SourceAdapter(this);
		listView = (ListView) findViewById(R.id.source_listview);
		listView.setAdapter(sourceAdapter);
		listView.setOnItemClickListener(itemClickListener);
		listView.setOnScrollListener(scrollListener);
		
		((ImageButton)findViewById(R.id.source_close_button)).setOnClickListener(new CloseClickListener(this));
		findViewById(R.id.source_category_button).setOnClickListener(this);
		findViewById(R.id.addtofav_button).setOnClickListener(this);
		findViewById(R.id.shareto_button).setOnClickListener(this);
		findViewById(R.id.source_submit_button).setOnClickListener(this);
		
		sortButton = (ImageButton)findViewById(R.id.source_category_sort);
		sortButton.setOnClickListener(this);
		// The check-all control is a CheckBox, so onClick reads its already toggled state.
		selectAllBox = (CheckBox)findViewById(R.id.source_checkall_button);
		selectAllBox.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.addtofav_button:
			// Favourite and share pass the live selectedItems list to actionListener; with no
			// picks only a toast appears.
			if (selectedItems.size() > 0)
				actionListener.onAddToFavourite(selectedItems);
			else
				Toast.makeText(getContext(), getResources().getString(R.string.toast_selectone_at_least), Toast.LENGTH_SHORT).show();
			break;
		case R.id.shareto_button:
			if (selectedItems.size() > 0)
				actionListener.onShare(selectedItems);
			else
				Toast.makeText(getContext(), getResources().getString(R.string.toast_selectone_at_least), Toast.LENGTH_SHORT).show();
			break;
		case R.id.source_category_button:
			// Cancels the current source before moving up; at a source with no parent the same
			// source is reloaded.
			sourceData.cancel();
			GameMessageSource parent = sourceData.getParent();
			if (parent != null) {
				sourceData = parent;
			}
			updateView(true, false);
			break;
		case R.id.source_checkall_button:
			// Checking selects every row: with rows A, B, C and B already picked, B is skipped and
			// the list becomes C, A, B.
			if (selectAllBox.isChecked()) {
				com.iflytek.msc.d.f.a("channel", "check all");
				int cnt = sourceAdapter.getCount();
				for (int i = 0; i < cnt; i++)
					addItem((MediaItem) sourceAdapter.getItem(i));

				sourceAdapter.notifyDataSetChanged();
			} else {
				com.iflytek.msc.d.f.a("channel", "uncheck all");
				if(selectedItems != null)
					selectedItems.clear();
				sourceAdapter.notifyDataSetChanged();
			}
			break;
		case R.id.source_category_sort:
			// Cycles new to hot to random to new, toasting the new order; an unknown value leaves
			// sortOrder unchanged but still reloads.
			String tmp = sortOrder;
			// A running fling is stopped before the list is reloaded in the new order.
			stopFling();
			if (tmp.equals("new")) {
				ToastHelper.show(ToastHelper.getCategory(sourceType), R.string.toast_sort_byhot);
				sortOrder = "hot";
			} else if (tmp.equals("hot")) {
				ToastHelper.show(ToastHelper.getCategory(sourceType), R.string.toast_sort_byrd);
				sortOrder = "random";
			} else if (tmp.equals("random")) {
				ToastHelper.show(ToastHelper.getCategory(sourceType), R.string.toast_sort_bynew);
				sortOrder = "new";
			}
			updateView(true, true);
			break;
		case R.id.source_submit_button:
			if (selectedItems.size() > 0 ) {
				ToastHelper.show(ToastHelper.getCategory(sourceType), R.string.toast_userate_add);
				// Hidden with INVISIBLE, which setVisibility turns into GONE without the close
				// toast.
				selectListener.onSourceSelect(selectedItems, false);
				this.setVisibility(View.INVISIBLE);
			} else {
				Toast.makeText(getContext(), getResources().getString(R.string.toast_selectone_at_least), Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void setVisibility(int visibility) {
		com.iflytek.msc.d.f.a(TAG, "setVisibility(): " + visibility);
		// Every non-visible request cancels the source and notifies closeListener, then becomes
		// GONE; only an explicit GONE shows the close toast.
		if (visibility == View.VISIBLE) {
			ToastHelper.show(ToastHelper.getCategory(sourceType), R.string.toast_source_show);
		} else {
			if (visibility == GONE)
				ToastHelper.show(ToastHelper.getCategory(sourceType), R.string.toast_source_close);
			if (sourceData != null)
				sourceData.cancel();
			if (closeListener != null) {
				closeListener.onClosed();
			}
			visibility = GONE;
		}
		super.setVisibility(visibility);
	}
	
	private void stopFling() {
		try {
			// Reaches AbsListView's private fling runnable by reflection and calls its endFling;
			// any exception, such as the field being absent, is ignored and the fling continues.
			Field field = AbsListView.class.getDeclaredField("mFlingRunnable");
			field.setAccessible(true);
			Object flingRunnable =  field.get(listView);
			Method method = field.getType().getDeclaredMethod("endFling");
			method.setAccessible(true);
			method.invoke(flingRunnable);
		} catch (Exception e) {
			
		}
	}
	
	/**
	 * The scroll, item-click and data listeners are separate classes given this view; dataListener
	 * is registered on the source in updateView.
	 */
	private AbsListView.OnScrollListener scrollListener = new SourceScrollListener(this);

	private AdapterView.OnItemClickListener itemClickListener = new SourceItemClickListener(this);
	
	static final String TAG = SourceItemView.class.getName();
	private SourceDataListener dataListener = new 
			SourceViewDataListener(this);
}
