package com.iflytek.hipanda.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.iflytek.hipanda.R;
import com.iflytek.hipanda.StartApp;
import com.iflytek.hipanda.application.PandaApplication;
import com.iflytek.hipanda.pojo.UserDTO;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CommonRulesTest {

	@Test
	public void integralTasksReachTheServerAndCompleteTheirTask() throws InterruptedException {
		JSONObject data = StartApp.host().data();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		PandaApplication.registActivity(activity); // the points dialog shows on the current screen
		try {
			String uid = "rules-" + System.nanoTime(); // a user of its own: the server keeps tasks done per user
			UserDTO user = new UserDTO();
			user.setUid(uid);
			user.setName("Dudu");
			APPSettingHelper.getIt(activity).setUserDTO(user);
			IntegralHelper helper = IntegralHelper.getInstance(activity.getApplication());
			helper.mLoadingData = false; // a fetch of an earlier test may never have been answered

			final List<Object> results = new ArrayList<Object>();
			IntegralHelper.GetIntegralParam fetch = new IntegralHelper.GetIntegralParam();
			fetch.mActivity = activity;
			fetch.mListener = ok -> results.add(ok);
			helper.getIntegralSummeryFromServer(fetch);
			waitFor(results, 1);
			assertEquals(Boolean.TRUE, results.get(0));
			assertTrue(helper.isNeedCommit("2004") && helper.isNeedCommit("1001"));

			// a daily task (sign in, 5 points) and a once task (register, 50 points), each on its endpoint
			for (String task : new String[] { "2004", "1001" }) {
				IntegralHelper.UploadIntegralParam upload = new IntegralHelper.UploadIntegralParam();
				upload.mActivity = activity;
				upload.mTaskId = task;
				upload.mRequestCallback = result -> results.add(result);
				helper.uploadIntegral(upload);
				waitFor(results, task.equals("2004") ? 2 : 3);
			}
			assertEquals(55, data.getJSONObject("scores").getJSONObject(uid).getIntValue("Score"));
			assertFalse(helper.isNeedCommit("2004") || helper.isNeedCommit("1001"));
			TextView score = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.integral_score);
			assertEquals("+50", score.getText().toString());

			// the daily time task's commit, run by its timer: the timer's thread is free for the next run
			Thread timer = new Thread(new IntegralCommitTask(helper));
			timer.start();
			timer.join(2000);
			assertFalse(timer.isAlive());
		} finally {
			PandaApplication.unregistActivity(activity);
		}
	}

	@Test
	public void setAgeDialogSavesThePickedAgeAndBackSavesAllAges() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		DialogHelper.SetAgeDialog dialog = DialogHelper.getIt(activity).getSetAgeDialog();
		ListView list = (ListView) dialog.findViewById(R.id.set_age_list);
		list.performItemClick(null, 4, 4);
		assertEquals(14, APPSettingHelper.getInt(activity, APPSettingHelper.SPLIT_AGE));
		assertEquals("3-4岁", APPSettingHelper.getString(activity, APPSettingHelper.SPLIT_AGE_TEXT));
		assertFalse(dialog.isShowing());

		// back picks "all": saved as -1, never 0, which would make the home screen ask again
		dialog = DialogHelper.getIt(activity).getSetAgeDialog();
		assertTrue(dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(-1, APPSettingHelper.getInt(activity, APPSettingHelper.SPLIT_AGE));
		assertEquals("全部", APPSettingHelper.getString(activity, APPSettingHelper.SPLIT_AGE_TEXT));
		assertFalse(dialog.isShowing());
	}

	@Test
	public void loginAcceptsMobileOrEmailAndSendsItInBase64() {
		assertTrue(CommonUtil.isMobile("13812345678"));
		assertFalse(CommonUtil.isMobile("15412345678")); // 154 is no mobile prefix
		assertFalse(CommonUtil.isMobile("1381234567"));
		assertTrue(CommonUtil.isEmail("parent@example.com"));
		assertFalse(CommonUtil.isEmail("parent@example"));
		// the server decodes the account as Base64, and the login screen shows the saved one decoded
		assertEquals("cGFyZW50QGV4YW1wbGUuY29t", CommonUtil.base64Encoding("parent@example.com"));
		assertEquals("熊猫", CommonUtil.base64Decode(CommonUtil.base64Encoding("熊猫")));
		assertEquals("", CommonUtil.base64Decode(""));
	}

	private static void waitFor(List<?> results, int count) {
		for (int i = 0; i < 100 && results.size() < count; i++) {
			StartApp.settle(100);
		}
		assertEquals(count, results.size());
	}
}
