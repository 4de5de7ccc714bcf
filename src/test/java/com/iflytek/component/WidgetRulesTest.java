/*
 * Robolectric tests of custom widgets, driven by synthetic touches and scroll callbacks: SlideMenu
 * opening, closing and locking, PullToRefreshView header and footer refreshes, AutoListView
 * paging, and a MusicAdapter row's cover loading and button reports. layOut gives a view a fixed
 * 480×800 frame, touch sends a DOWN, MOVE..., UP sequence along one axis, and assertScrolled lets
 * the menu's scroll animation finish before checking its offset.
 */
package com.iflytek.component;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.*;
import android.widget.*;
import com.iflytek.hipanda.R;
import com.iflytek.hipanda.StartApp;
import com.iflytek.hipanda.adapter.MusicAdapter;
import com.iflytek.hipanda.custom.PullToRefreshView;
import com.iflytek.hipanda.pojo.Music;
import java.time.Duration;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class WidgetRulesTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void slideMenuOpensAndClosesAndLockOnlyStopsDraggingItOut() {
		// The home layout inflates as a SlideMenu whose first child is the menu; closed, it is
		// scrolled by the menu's full width so the main screen shows.
		SlideMenu menu = (SlideMenu) LayoutInflater.from(context).inflate(R.layout.home, null);
		layOut(menu);
		int menuWidth = menu.getChildAt(0).getWidth();
		assertScrolled(menu, menuWidth, true);
		menu.openMenu();
		assertScrolled(menu, 0, false);
		touch(menu, true, 450, 450); // a tap on the main screen closes it
		assertScrolled(menu, menuWidth, true);
		menu.lock(); // as MainWindow at start: a swipe from the edge is not taken
		// With the lock on, a DOWN at x 10 on the left edge makes dispatchTouchEvent return false:
		// no view took it.
		assertFalse(menu.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 400, 0)));
		menu.unlock();
		// Points 10, 150, 300 give DOWN at 10, MOVE to 150 and 300, then UP at 300: a 290-px drag
		// to the right.
		touch(menu, true, 10, 150, 300); // swipe right opens it
		assertScrolled(menu, 0, false);
	}

	@Test
	public void pullToRefreshCallsItsListenersOnceAndCollapsesWhenComplete() {
		PullToRefreshView pull = new PullToRefreshView(context);
		ListView list = new ListView(context);
		list.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, new String[] { "a", "b" }));
		pull.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		ReflectionHelpers.callInstanceMethod(pull, "onFinishInflate"); // as inflated around the list
		List<String> calls = new ArrayList<String>();
		pull.setOnHeaderRefreshListener(v -> calls.add("header"));
		pull.setOnFooterRefreshListener(v -> calls.add("footer"));
		Robolectric.buildActivity(Activity.class).setup().get().setContentView(pull); // lists take touches when shown
		shadowOf(Looper.getMainLooper()).idle();
		LinearLayout.LayoutParams header = (LinearLayout.LayoutParams) pull.getChildAt(0).getLayoutParams();
		// Top margin of the collapsed header, kept to compare after each refresh completes.
		int hidden = header.topMargin;
		pull.headerRefreshing(); // as BestAlbumFragment on start
		// headerRefreshing both shows the header and calls the header listener once.
		assertEquals(0, header.topMargin);
		// Points 80, 30, -1000 at x 240: a drag upward past the top of the view.
		touch(pull, false, 80, 30, -1000); // pulling up while refreshing starts nothing
		assertEquals(Arrays.asList("header"), calls);
		pull.onHeaderRefreshComplete();
		assertEquals(hidden, header.topMargin);
		touch(pull, false, 80, 30, -1000); // pull up at the end of the list
		// Once the header refresh is complete, the same drag reaches the footer listener, once.
		assertEquals(Arrays.asList("header", "footer"), calls);
		pull.onFooterRefreshComplete();
		assertEquals(hidden, header.topMargin);
		assertEquals(View.GONE, pull.findViewById(R.id.id_loadprogress_customview_pbar).getVisibility());
	}

	@Test
	public void autoListLoadsMoreOnceAtTheEndUntilTheLastPage() {
		AutoListView list = new AutoListView(context);
		// 30 items with a page size of 30: the first page is full, so more may follow.
		list.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, Collections.nCopies(30, "item")));
		list.setPageSize(30);
		// An array so the lambda can count.
		int[] loads = { 0 };
		list.setOnLoadListener(() -> loads[0]++);
		layOut(list);
		// At the top the last item is not visible, so idling starts no load.
		list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE); // stopped at the top
		assertEquals(0, loads[0]);
		list.setSelection(list.getCount() - 1);
		layOut(list);
		// After scrolling to the last item, one idle state starts one load.
		list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE); // still loading
		assertEquals(1, loads[0]);
		list.setResultSize(30); // as FeedbackLoadListener when a page arrives
		list.onLoadComplete();
		list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		// A full page of 30 means more may follow, so the next idle at the end loads again.
		assertEquals(2, loads[0]);
		list.setResultSize(4); // a short page is the last one
		list.onLoadComplete();
		list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		assertEquals(2, loads[0]);
	}

	@Test
	public void musicRowShowsItsCoverFromTheServerThenTheCacheAndReportsItsButtons() {
		// host starts the server and the media info; nanoTime makes the cover URL new, so no
		// earlier cache entry can serve it.
		StartApp.host();
		Music music = new Music();
		music.setId("m1");
		music.setName("song");
		music.setCoverImage("http://media.example/cover" + System.nanoTime() + ".png");
		MusicAdapter adapter = new MusicAdapter(context, new ArrayList<Music>(Arrays.asList(music)), "recentplay");
		List<String> calls = new ArrayList<String>();
		adapter.setItemClickListener((type, obj) -> calls.add(type + ":" + ((Music) obj).getName()));
		View row = adapter.getView(0, null, null);
		ImageView cover = (ImageView) row.findViewById(R.id.R_musicListCover);
		// Polls up to 50 times, 100 ms each, for the cover loaded in the background.
		for (int i = 0; i < 50 && cover.getDrawable() == null; i++) {
			StartApp.settle(100);
		}
		assertNotNull(cover.getDrawable());
		assertNotNull(new ImageLoader().getCachePath(music.getCoverImage()));
		ImageView again = (ImageView) adapter.getView(0, null, null).findViewById(R.id.R_musicListCover);
		// The second row gets the very same Bitmap instance, so the image was not decoded again.
		assertSame(((BitmapDrawable) cover.getDrawable()).getBitmap(), ((BitmapDrawable) again.getDrawable()).getBitmap());
		row.findViewById(R.id.menu_detail).performClick(); // RecentPlayListFragment: 2 favourite
		row.findViewById(R.id.menu_play).performClick(); // 4 download
		row.findViewById(R.id.menu_set).performClick(); // 1 delete
		// Each button reports its type code and the row's Music, in click order.
		assertEquals(Arrays.asList("2:song", "4:song", "1:song"), calls);
	}

	private static void layOut(View view) {
		view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 480, 800);
	}

	private static void assertScrolled(SlideMenu menu, int scrollX, boolean mainShowing) {
		// Idling the main looper 500 ms lets the scroller run; computeScroll then applies its
		// position.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		menu.computeScroll();
		assertEquals(scrollX, menu.getScrollX());
		assertEquals(mainShowing, menu.isMainScreenShowing());
	}

	private static void touch(View view, boolean horizontal, int... at) {
		// Runs at.length+1 events 40 ms apart: DOWN at the first point, MOVE at each next one, UP
		// repeating the last. The other axis is fixed at x 240 or y 400; (450, 450) gives DOWN,
		// MOVE and UP all at 450.
		for (int i = 0; i <= at.length; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == at.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			int p = at[Math.min(i, at.length - 1)];
			view.dispatchTouchEvent(MotionEvent.obtain(0, i * 40, action, horizontal ? p : 240, horizontal ? 400 : p, 0));
		}
	}
}
