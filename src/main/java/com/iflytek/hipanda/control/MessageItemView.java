/*
 * A panel that shows one GameMessageSource, lets the user pick media items and passes the picks on
 * to a listener. show() stores the source, clears the picks, makes the panel visible and calls
 * refresh(true). That call starts loading through sourceListener, then shows the list, a loading
 * spinner or an empty view, depending on the source's cached and loading state. Picks live in
 * selectedItems, which is keyed by URL; the adapter and the click and load listeners are all built
 * with this view. Hiding the panel stops the current source and calls the close listener, and the
 * back button moves to the parent source.
 */
package com.iflytek.hipanda.control;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.iflytek.hipanda.PandaMain;
import com.iflytek.hipanda.R;
import com.iflytek.hipanda.game.data.MediaItem;
import com.iflytek.hipanda.game.source.GameMessageSource;
import com.iflytek.hipanda.game.source.RichMessageSource;
import com.iflytek.hipanda.game.source.SourceDataListener;
import com.iflytek.hipanda.util.DisplayUtil;
import com.iflytek.hipanda.util.common.ToastHelper;

import java.util.ArrayList;

public class MessageItemView extends LinearLayout implements View.OnClickListener {
	/**
	 * The three drawables are added in a fixed order, so they sit at positions 0 (normal), 1
	 * (selected left) and 2 (selected right).
	 */
	ArrayList<Drawable> iconDrawables;
	MessageAdapter adapter = null;
	private ListView listView = null;
	GameMessageSource currentSource = null;

	private Drawable dividerDrawable;

	private Drawable highlightDividerDrawable;

	private Animation loadingAnimation;
	private boolean buttonsEnabled = true;
	/**
	 * Selected media, newest first, because addItem inserts at index 0; addItem keeps URLs unique
	 * and BtnFinish trims the list to 200 entries.
	 */
	private ArrayList<MediaItem> selectedItems = new ArrayList<MediaItem>(30);

	/**
	 * State of the check-all button; refresh and the back button reset it to false.
	 */
	boolean allChecked = false;

	public MessageItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.initView();
	}

	public MessageItemView(Context context) {
		super(context);
		this.initView();
	}

	/** 初始化界面组件 */
	private void initView() {
		// 清单按钮
		iconDrawables = new ArrayList<Drawable>();
		iconDrawables.add(getResources().getDrawable(R.drawable.listitem_normal));
		iconDrawables.add(getResources().getDrawable(R.drawable.listitem_selected_left));
		iconDrawables.add(getResources().getDrawable(R.drawable.listitem_selected_right));

		// 分割线
		this.dividerDrawable = getResources().getDrawable(R.drawable.listdivider_normal);
		this.highlightDividerDrawable = getResources().getDrawable(
				R.drawable.listdivider_highlighted);

		// 加载界面
		LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		// The layout is attached to this view, so every later findViewById call on this view finds
		// its children; this must run before them.
		inflater.inflate(R.layout.hipanda_messageview, this, true);

		// 列表
		adapter = new MessageAdapter(this);
		listView = (ListView) this.findViewById(R.id.UsmBooks);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);

		// global buttons
		this.findViewById(R.id.Button02).setOnClickListener(this);
		this.findViewById(R.id.UsmBack).setOnClickListener(this);
		this.findViewById(R.id.btnCheckAll).setOnClickListener(this);
		this.findViewById(R.id.BtnFinish).setOnClickListener(this);
		this.findViewById(R.id.UsmLink).setOnClickListener(this);

		((TextView) this.findViewById(R.id.UsmText))
				.setMovementMethod(ScrollingMovementMethod.getInstance());
	}

	// items selected item
	final boolean addItem(MediaItem media) {
		// Returns true only when the URL was not yet selected, so duplicate URLs are never stored.
		boolean ans = false;
		if (!containsItem(media.getUrl())) {
			selectedItems.add(0, media);
			ans = true;
		}
		return ans;
	}

	/**
	 * Linear scan using String.equals on each stored URL, so every stored item must have a
	 * non-null URL.
	 */
	boolean containsItem(String url) {
		boolean ans = false;
		for (int i = 0; i < selectedItems.size(); i++) {
			if (selectedItems.get(i).getUrl().equals(url)) {
				ans = true;
				break;
			}
		}
		return ans;
	}

	/**
	 * Removes the first entry whose URL matches and returns true, or returns false when there is
	 * no match; since addItem keeps URLs unique, at most one entry can match.
	 */
	boolean removeItem(MediaItem media) {
		boolean ans = false;
		for (int i = 0; i < selectedItems.size(); i++) {
			if (selectedItems.get(i).getUrl().equals(media.getUrl())) {
				ans = true;
				selectedItems.remove(i);
				break;
			}
		}
		if (!ans) {
			String url = media.getUrl();
			for (int i = 0; i < selectedItems.size(); i++) {
				if (selectedItems.get(i).getUrl().equals(url)) {
					ans = true;
					selectedItems.remove(i);
					break;
				}
			}
		}
		return ans;
	}

	/**
	 * Does nothing while buttonsEnabled is false; otherwise the background follows allChecked.
	 */
	void updateCheckAllButton() {
		if (buttonsEnabled) {
			if (allChecked) {
				this.findViewById(R.id.btnCheckAll).setBackgroundResource(
						R.drawable.btn_circle_checked);
			} else {
				this.findViewById(R.id.btnCheckAll).setBackgroundResource(
						R.drawable.btn_circle_normal);
			}
		}
	}

	public final void setSourceSelectListener(SourceSelectListener selectListener) {
		this.sourceSelectListener = selectListener;
	}

	public final void setCloseListener(CloseListener closeListener) {
		this.closeListener = closeListener;
	}

	private View emptyView;

	/**
	 * Field initializers run after the LinearLayout constructor but before initView, so these
	 * listeners already exist when initView registers itemClickListener.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new MessageItemClickListener(this);
	private SourceDataListener sourceListener = new SourceListener(this);

	private SourceSelectListener sourceSelectListener = null;

	private SourceDataListener loadListener = new LoadListener(this);

	private CloseListener closeListener = null;

	/** 在选择之后，刷新界面 */
	void refresh(boolean showLoading) {
		// With showLoading, sourceListener is attached before load() so that it receives the
		// results; currentSource must be non-null, because the lines below dereference it without
		// a check.
		if (showLoading && currentSource != null) {
			currentSource.setSourceDataListener(sourceListener);
			currentSource.load();
		}

		// Local sources and sources without a parent cannot go back, so the back button is
		// disabled and the plain divider is used.
		if (currentSource.isLocal() || currentSource.getParent() == null) {
			this.findViewById(R.id.UsmBack).setEnabled(false);
			this.findViewById(R.id.UsmBack).setBackgroundResource(R.drawable.usm_back_disabled);
			listView.setDivider(dividerDrawable);
		} else {
			this.findViewById(R.id.UsmBack).setEnabled(true);
			this.findViewById(R.id.UsmBack).setBackgroundResource(R.drawable.btn_small_selector);
			listView.setDivider(highlightDividerDrawable);
		}

		// The content may have changed, so the check-all state is cleared on every refresh.
		allChecked = false;
		updateCheckAllButton();

		// Without loading, a local source shows its list only when it has data; any other case
		// falls through to the empty view.
		if (false == showLoading) {
			ArrayList<Object> data = currentSource.getData();
			if (currentSource.isLocal()) {
				// 是本地的
				if (data.size() > 0) {
					adapter.setData(data);
					listView.setAdapter(adapter);
					this.showListView();
					return;
				}
			} else { // 不是本地的
				// Non-local sources are cast to RichMessageSource. A picture id with no bytes yet
				// starts loadPic, and loadListener handles the result.
				if (!TextUtils.isEmpty(((RichMessageSource) currentSource).getPicId())) { // 有图片但还没有加载，先加载图片
					byte[] pic = ((RichMessageSource) currentSource).getPicData();
					if (pic == null || pic.length <= 0) {
						((RichMessageSource) currentSource).loadPic(loadListener, 0);
					}
				}

				// The list is shown when the source has no menu or already has data; a menu source
				// with no data yet falls through to the empty view.
				if (!((RichMessageSource) currentSource).hasMenu() || data.size() > 0) {
					// 不需要加载目录，或者已经有内容
					adapter.setData(data);
					listView.setAdapter(adapter);
					this.showListView();
					return;
				}
			}
		} else {
			// When loading, a cached source shows its data at once, and a source that is still
			// loading shows the spinner. A source in neither state falls through to the empty
			// view.
			if (currentSource.isCached()) {
				// 已经缓存文件
				ArrayList<Object> data = currentSource.getData();
				adapter.setData(data);
				listView.setAdapter(adapter);
				this.showListView();
				return;
			}
			if (currentSource.isLoading()) {
				// 显示加载动画
				if (loadingAnimation == null) {// 第一次显示时加载
					loadingAnimation = AnimationUtils.loadAnimation(this.getContext(),
							R.drawable.loading_rotate_forever);
					loadingAnimation.setInterpolator(new LinearInterpolator());// 设置插入器
					loadingAnimation.setRepeatMode(Animation.RESTART);
				}

				this.findViewById(R.id.LoadIcon).startAnimation(loadingAnimation);
				this.findViewById(R.id.progressLayout).setVisibility(View.VISIBLE);

				if (currentSource.isLocal()) {
					this.findViewById(R.id.LinearLayout06).setVisibility(View.GONE);
				} else {
					this.findViewById(R.id.LinearLayout06).setVisibility(View.VISIBLE);

					this.findViewById(R.id.HtmlLayout).setVisibility(View.GONE);

					this.findViewById(R.id.UsmText).setVisibility(View.VISIBLE);
					((TextView) this.findViewById(R.id.MenuTitle)).setText(((RichMessageSource) currentSource)
							.getTitle());
					((TextView) this.findViewById(R.id.UsmText)).setText(((RichMessageSource) currentSource)
							.getContent());
				}

				// While the spinner runs, the list, empty view, menu and link are hidden, but the
				// title and text of a rich source stay visible.
				this.findViewById(R.id.UsmBooks).setVisibility(View.GONE);
				if (emptyView != null) {
					emptyView.setVisibility(View.GONE);
				}

				this.findViewById(R.id.MenuLayout).setVisibility(View.GONE);
				this.findViewById(R.id.UsmLink).setVisibility(View.GONE);
				return;
			}
		}
		// Reached whenever no branch above showed the list or the spinner.
		this.showEmptyView();
	}

	private void showEmptyView() {
		// A ViewStub can be inflated only once and is replaced by its layout, so the inflated view
		// is kept in emptyView for later calls.
		if (emptyView == null) {
			emptyView = ((ViewStub) this.findViewById(R.id.emptyLayout)).inflate();
		}
		emptyView.setVisibility(View.VISIBLE);

		if (currentSource.isLocal()) {
			this.findViewById(R.id.LinearLayout06).setVisibility(View.GONE);
		} else {
			this.findViewById(R.id.LinearLayout06).setVisibility(View.VISIBLE);
		}
		this.findViewById(R.id.UsmBooks).setVisibility(View.GONE);
		this.findViewById(R.id.progressLayout).setVisibility(View.GONE);

		this.findViewById(R.id.MenuLayout).setVisibility(View.GONE);
	}

	private void showListView() {
		if (emptyView != null) {
			emptyView.setVisibility(View.GONE);
		}
		this.findViewById(R.id.LoadIcon).clearAnimation();

		// 显示列表
		this.findViewById(R.id.progressLayout).setVisibility(View.GONE);
		this.findViewById(R.id.UsmBooks).setVisibility(View.VISIBLE);

		// The header with title, text, menu or picture is shown only for non-local sources while
		// buttons are enabled.
		if (buttonsEnabled && !currentSource.isLocal()) {
			// 显示菜单标题
			this.findViewById(R.id.LinearLayout06).setVisibility(View.VISIBLE);

			TextView tv = (TextView) this.findViewById(R.id.MenuTitle);
			tv.setText(((RichMessageSource) currentSource).getTitle());
			tv.setFocusable(true);
			tv.setFocusableInTouchMode(true);
			tv.requestFocus();

			// A source with a menu shows plain text in UsmText. A source without one shows
			// HtmlText and the picture, plus the link button when a link URL exists.
			if (((RichMessageSource) currentSource).hasMenu()) { // 显示菜单概要
				this.findViewById(R.id.UsmLink).setVisibility(View.GONE);

				// 显示菜单的内容
				this.findViewById(R.id.MenuLayout).setVisibility(View.VISIBLE);
				this.findViewById(R.id.HtmlLayout).setVisibility(View.GONE);
				this.findViewById(R.id.UsmText).setVisibility(View.VISIBLE);
				((TextView) this.findViewById(R.id.UsmText)).setText(((RichMessageSource) currentSource)
						.getContent());
			} else {
				if (TextUtils.isEmpty(((RichMessageSource) currentSource).getLinkUrl())) {
					this.findViewById(R.id.UsmLink).setVisibility(View.GONE);
				} else {
					this.findViewById(R.id.UsmLink).setVisibility(View.VISIBLE);
				}

				// 显示图片
				this.findViewById(R.id.MenuLayout).setVisibility(View.GONE);
				this.findViewById(R.id.UsmText).setVisibility(View.GONE);
				this.findViewById(R.id.HtmlLayout).setVisibility(View.VISIBLE);
				((TextView) this.findViewById(R.id.HtmlText)).setText(((RichMessageSource) currentSource)
						.getContent());
			}
			showImage();
		} else {
			this.findViewById(R.id.LinearLayout06).setVisibility(View.GONE);
			this.findViewById(R.id.MenuLayout).setVisibility(View.GONE);
			this.findViewById(R.id.UsmLink).setVisibility(View.GONE);
		}
	}

	/**
	 * The picture is shown only when HtmlLayout is visible and a picture id exists. It is scaled
	 * to a width of 200 while keeping its aspect ratio, with integer division: a 400×300 bitmap
	 * gives 300*200/400 = 150, and both sizes then go through DisplayUtil.toPixel.
	 */
	final void showImage() {
		if (findViewById(R.id.HtmlLayout).getVisibility() == View.VISIBLE
				&& false == TextUtils.isEmpty(((RichMessageSource) currentSource).getPicId())) {
			// 显示图片
			byte[] data = ((RichMessageSource) currentSource).getPicData();
			if (data != null && data.length > 0) {
				Bitmap bmp = DisplayUtil.toBitmap(data);
				int width = 200;
				int height = bmp.getHeight() * 200 / bmp.getWidth();
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						DisplayUtil.toPixel(width), DisplayUtil.toPixel(height));
				params.setMargins(0, 5, 0, 10);
				this.findViewById(R.id.UsmDisplay).setVisibility(View.VISIBLE);
				findViewById(R.id.UsmDisplay).setBackgroundDrawable(new BitmapDrawable(bmp));
				this.findViewById(R.id.UsmDisplay).setLayoutParams(params);
			} else { // 本地没有找到图片
				this.findViewById(R.id.UsmDisplay).setVisibility(View.GONE);
			}
		} else {// 没有图片
			this.findViewById(R.id.UsmDisplay).setVisibility(View.GONE);
		}
	}

	/**
	 * Any request other than VISIBLE, INVISIBLE included, stops the source, calls the close
	 * listener and ends as GONE. Only an explicit GONE request logs the close event.
	 */
	@Override
	public void setVisibility(int visibility) {
		if (visibility != View.VISIBLE) {
			if (visibility == View.GONE) {
				ToastHelper.onEvent(R.string.message_upgrate_close);
			}
			if (currentSource != null) {
				currentSource.stop();
			}
			if (closeListener != null) {
				closeListener.onClosed();
			}
			// 不可见时一律隐藏
			visibility = View.GONE;
		} else {
			ToastHelper.onEvent(R.string.message_upgrate);
		}
		super.setVisibility(visibility);
	}

	/**
	 * A null source is ignored. Otherwise the selection is cleared, so picks never carry over
	 * between sources.
	 */
	public final void show(GameMessageSource source, boolean showLoading) {
		Log.d("MessageItemView", "showView");
		if (source != null) {
			// rememeber it
			this.buttonsEnabled = true;
			this.currentSource = source;

			selectedItems.clear();
			this.setVisibility(VISIBLE);
			refresh(true);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			case R.id.UsmBack: {// 倒退按钮
				// Stops the current source and moves to its parent; when there is no parent,
				// currentSource becomes null and nothing is refreshed.
				currentSource.stop();
				allChecked = false;
				this.currentSource = currentSource.getParent();
				if (currentSource != null) {
					refresh(true);
				}
				break;
			}
			case R.id.Button02: {
				this.setVisibility(GONE);
				break;
			}
			case R.id.BtnFinish: {
				// 是否选择了节目
				if (selectedItems.size() > 0) {

					// 完成选择，播放界面
					ToastHelper.onEvent(R.string.message_finish);
					this.setVisibility(View.INVISIBLE);

					// The list is trimmed from index 0, which holds the most recently added items.
					// For example, 230 picks give an overflow of 30, and the 30 newest are
					// removed, leaving 200.
					int overflow = selectedItems.size() - 200;
					if (overflow > 0) {
						Toast.makeText(this.getContext(),
								this.getResources().getString(R.string.message_chooselimit),
								Toast.LENGTH_SHORT).show();
						for (int i = 0; i < overflow; i++) {
							selectedItems.remove(0);
						}
					}

					if (selectedItems.size() > 0) {
						// setSourceSelectListener must have been called first, because the
						// listener is used here without a null check.
						this.sourceSelectListener.onSourceSelect(selectedItems, true);
					}
				} else {
					Toast.makeText(this.getContext(),
							this.getResources().getString(R.string.msg_news_chooseone),
							Toast.LENGTH_SHORT).show();
				}
				break;
			}
			case R.id.btnCheckAll: {
				// Check all adds every adapter item, and addItem skips URLs already picked;
				// uncheck all removes each adapter item by URL, leaving picks from other sources
				// untouched.
				if (!this.allChecked) {
					com.iflytek.msc.d.f.a("channel", "check all");
					// check all, update button
					int count = adapter.getDataCount();
					for (int i = 0; i < count; i++) {
						addItem((MediaItem) adapter.getItem(i));
					}
					allChecked = true;

					adapter.notifyDataSetChanged();
					updateCheckAllButton();
				} else {// uncheck all
					com.iflytek.msc.d.f.a("channel", "uncheck all");
					int count = adapter.getDataCount();
					for (int i = 0; i < count; i++) {
						removeItem((MediaItem) adapter.getItem(i));
					}
					allChecked = false;

					adapter.notifyDataSetChanged();
					updateCheckAllButton();
				}
				break;
			}
			case R.id.UsmLink: { // 查看完成信息
				// An empty link returns without hiding the panel. Otherwise the panel is hidden
				// and an ACTION_VIEW intent for the link is started through the app's main
				// activity.
				String link = ((RichMessageSource) currentSource).getLinkUrl();
				Log.i("MessageItemView", "link uri++++++++" + link);
				if (TextUtils.isEmpty(link)) {
					return;
				}
				this.setVisibility(View.GONE);
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				Uri uri = Uri.parse(link);
				intent.setData(uri);
				((PandaMain) org.cocos2d.nodes.CCDirector.theApp).startActivity(intent);

				// 统计计数
				ToastHelper.onEvent(R.string.message_connenct);
				break;
			}
			default:
				break;
		}
	}
}
