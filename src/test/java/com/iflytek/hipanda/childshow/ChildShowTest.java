package com.iflytek.hipanda.childshow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.iflytek.hipanda.R;
import com.iflytek.hipanda.StartApp;
import com.iflytek.hipanda.childshow.fragment.FoundFragment;
import com.iflytek.hipanda.childshow.view.ChildShowWindow;
import com.iflytek.hipanda.custom.FooterRefreshListener;
import com.iflytek.hipanda.custom.PullToRefreshView;
import com.iflytek.hipanda.pojo.RecommendDTO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** Issue 11: the kids' show windows, as the show tab and its buttons start them. */
@RunWith(RobolectricTestRunner.class)
public class ChildShowTest {

	@Before
	public void setUp() {
		StartApp.host();
	}

	/** The intent of a section's "more" button (adapter/RecommendClickListener) on the show tab. */
	private static Intent more(int modelType, String title) {
		RecommendDTO section = new RecommendDTO();
		section.setModelType(modelType);
		section.setTitle(title);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChildShowWindow.class);
		intent.putExtra("CHILD_WINDOW_NAME", FoundFragment.TAG);
		intent.putExtra("CHILD_WINDOW_DATA", section);
		return intent;
	}

	/** The text of a view in the list's row at this position, as the list shows it. */
	private static String text(AdapterView<?> list, int position, int id) {
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void theMostPlayedListShowsTheServersEntriesAndPagesOn() {
		Activity window = StartApp.follow(more(3, "Most played"), 300);
		StartApp.settle(1000);
		GridView grid = (GridView) window.findViewById(R.id.my_record_gridview);
		assertEquals(10, grid.getAdapter().getCount());
		assertEquals("Little Star", text(grid, 0, R.id.found_item_content_title)); // the most played first
		assertEquals("Row the Boat", text(grid, 8, R.id.found_item_content_title));
		assertTrue(StartApp.describe(window).contains("\"Most played\""));

		// the child pulls the list's foot up: the next page comes
		PullToRefreshView refresher = (PullToRefreshView) window.findViewById(R.id.main_pull_refresh_view2);
		FooterRefreshListener pull = ReflectionHelpers.getField(refresher, "mOnFooterRefreshListener");
		pull.onFooterRefresh(refresher);
		StartApp.settle(1500);
		assertEquals(12, grid.getAdapter().getCount());
		assertEquals("Goodnight Bear", text(grid, 11, R.id.found_item_content_title));
	}
}
