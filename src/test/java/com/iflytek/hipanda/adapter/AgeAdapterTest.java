/*
 * Checks how AgeAdapter maps a list position to an age code and label, and that getView checks and
 * colours only the row whose code equals the selected one.
 */
package com.iflytek.hipanda.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.iflytek.hipanda.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Runs under a plain Application instead of the one the manifest names.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AgeAdapterTest {

	@Test
	public void ageMapsToItsCodeAndLabel() {
		// The expected codes rise by 2 per position from 8 at position 1 (4 gives 14, 9 gives 20);
		// position 0 also gives 8, and a negative one gives -1.
		assertEquals(8, AgeAdapter.codeOf(0));
		assertEquals(8, AgeAdapter.codeOf(1));
		assertEquals(14, AgeAdapter.codeOf(4));
		assertEquals(20, AgeAdapter.codeOf(9));
		assertEquals(-1, AgeAdapter.codeOf(-3));
		assertEquals("3-4岁", AgeAdapter.labelOf(AgeAdapter.codeOf(4)));
		assertEquals("全部", AgeAdapter.labelOf(-1));
	}

	@Test
	public void onlyTheSelectedAgeIsCheckedAndColoured() {
		Context context = RuntimeEnvironment.getApplication();
		// Selected code 12 is position 3 (8 + 2×2).
		AgeAdapter adapter = new AgeAdapter(context, 12);
		FrameLayout parent = new FrameLayout(context);

		// Row 3 carries the selected code, so its mark shows and its description takes the
		// subactivetitle colour.
		View selected = adapter.getView(3, null, parent);
		assertEquals(View.VISIBLE, selected.findViewById(R.id.checked).getVisibility());
		TextView description = (TextView) selected.findViewById(R.id.historyContent);
		assertEquals(AgeAdapter.ageDescriptions[3], description.getText().toString());
		assertEquals(context.getResources().getColor(R.color.subactivetitle), description.getCurrentTextColor());

		View other = adapter.getView(4, null, parent);
		// Rows that are not selected keep the mark INVISIBLE.
		assertEquals(View.INVISIBLE, other.findViewById(R.id.checked).getVisibility());
		assertEquals("3-4岁", ((TextView) other.findViewById(R.id.historyName)).getText().toString());
	}
}
