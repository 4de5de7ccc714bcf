/*
 * Handles a tap on a banner. It finds the tapped NotifyMessage by position modulo list size,
 * uploads an open event, acts on the message's isPop and actionType, and finally reports the click
 * to ClickEventReporter. For url actions, actionParam is a comma-separated string: its first field
 * is the target link, and a third field of exactly "login" requires a signed-in user. Signed-in
 * users get a uid query parameter added to the link; otherwise the sign-in window opens instead.
 * Pop url messages report the MAC address and then open through ACTION_VIEW; every other case goes
 * to CommonUtil.notifyProcess.
 */
package com.iflytek.component.swithcer;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.duowan.mobile.netroid.request.StringRequest;
import com.iflytek.hipanda.application.PandaApplication;
import com.iflytek.hipanda.common.APPSettingHelper;
import com.iflytek.hipanda.common.CommonUtil;
import com.iflytek.hipanda.common.Netroid;
import com.iflytek.hipanda.pojo.NotifyMessage;
import com.iflytek.hipanda.view.SystemMenuWindow;
import com.iflytek.umeng.ClickEventReporter;

/**
 * 推荐item点击事件
 */
class ItemClickListener implements OnItemClickListener {
	final SwithcerView swithcerView;

	ItemClickListener(SwithcerView swithcerView) {
		this.swithcerView = swithcerView;
	}

	/**
	 * 点击推送item的时候的统计、打开网页
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 处理点击事件
		if (swithcerView.notifyMessages == null
				|| swithcerView.notifyMessages.isEmpty())
			return;
		// 获取点击的通知对应的消息
		NotifyMessage clickNotifyMessage = swithcerView.notifyMessages
				.get(position % swithcerView.notifyMessages.size());

		// 统计用户打开的什么广告
		String tag = swithcerView.cacheTag;
		// Event type is 3 when the banner belongs to the recommendation list (cacheTag
		// "RecommendListViewAdapter"), and 4 for any other tag, including null.
		int eventType = 3;// 默认广告出自推荐
		if ("RecommendListViewAdapter".equals(tag))
			eventType = 3;
		else
			eventType = 4;

		swithcerView.UploadOpenMsgEvent(clickNotifyMessage, eventType);

		// Both fields must be non-null, since equals is called on them directly.
		if (clickNotifyMessage.getIsPop().equals("1")
				&& clickNotifyMessage.getActionType().equals("url")) {
				// 上报本机的Mac地址
				String connectMacAdress = String.format(
						"http://hipanda.example/User/InsertMac?mac=%s",
						CommonUtil
								.getLocalMacAddress(swithcerView.theContext));
				StringRequest nrs = new StringRequest(connectMacAdress,
						new MacInsertCallback(this));
				nrs.addHeader("Accept-Encoding", "gzip, deflate");
				Netroid.newRequestQueue(swithcerView.getContext()).add(nrs);

				// Only the first comma field is the link; example: "u,x,login" opens u.
				Uri uri = Uri.parse(clickNotifyMessage.getActionParam().split(
						",")[0]);
				Intent hIntent = new Intent(Intent.ACTION_VIEW, uri);
				// The login check applies only with exactly three fields; two or four fields open
				// the plain link.
				if (clickNotifyMessage.getActionParam().split(",").length == 3) {
					String strLogin = clickNotifyMessage.getActionParam()
							.split(",")[2];
					if (strLogin != null && strLogin.equals("login")) {
						if (CommonUtil.isLoginCheck(PandaApplication
								.getCurActivity())) {
							String[] strActionParms = clickNotifyMessage
									.getActionParam().split(",");
							String strAction = strActionParms[0];
							// Example: with uid 42, "u,x,login" becomes "u?uid=42,x,login" once
							// the fields are rejoined below.
							strAction += "?uid="
									+ APPSettingHelper
											.getIt(
													swithcerView.getContext())
											.getUID();
							strActionParms[0] = strAction;
							
							//这个是保存 ActionParam
							strAction = strActionParms[0];
							for (int i = 1; i < strActionParms.length; i++) {
								strAction += ("," + strActionParms[i]);
							}
							String oldActionParam = clickNotifyMessage
									.getActionParam();
							// The message is changed only for the launch and restored right after,
							// so the stored list keeps the link without a uid.
							clickNotifyMessage.setActionParam(strAction);

							Uri uri2 = Uri
									.parse(clickNotifyMessage.getActionParam()
											.split(",")[0]);
							Intent hIntent2 = new Intent(Intent.ACTION_VIEW,
									uri2);
							swithcerView.getContext().startActivity(hIntent2);

							clickNotifyMessage
									.setActionParam(oldActionParam);
						} else {
							// When not signed in, it opens SystemMenuWindow on its login child
							// window with request code 100 from the main window, if one exists,
							// and counts a sign-in menu click.
							Intent i = new Intent(swithcerView.getContext(),
									SystemMenuWindow.class);
							i.putExtra("CHILD_WINDOW_NAME", "otherLogin");

							if (PandaApplication.getMainWindow() != null) {
								PandaApplication.getMainWindow()
										.startActivityForResult(i, 100);
							}

							// 用户登陆 菜单 点击次数
							ClickEventReporter
									.reportUserMenuSignIn(swithcerView
											.getContext());
						}
					} else
						swithcerView.getContext().startActivity(hIntent);
				} else {
					swithcerView.getContext().startActivity(hIntent);
				}
		} else if (clickNotifyMessage.getIsPop().equals("0")
				&& clickNotifyMessage.getActionType().equals("url")) {
			// 判断是否要登陆
			if (clickNotifyMessage.getActionParam().split(",").length == 3) {
				// Same three-field login rule as the pop branch, but the action goes through
				// CommonUtil.notifyProcess instead of a direct ACTION_VIEW intent.
				String strLogin = clickNotifyMessage.getActionParam().split(
						",")[2];
				if (strLogin != null && strLogin.equals("login")) {
					if (CommonUtil.isLoginCheck(PandaApplication
							.getCurActivity())) {

						String[] strActionParms = clickNotifyMessage
								.getActionParam().split(",");
						String strAction = strActionParms[0];
						strAction += "?uid="
								+ APPSettingHelper.getIt(
										swithcerView.getContext())
										.getUID();
						strActionParms[0] = strAction;
						
						strAction = strActionParms[0];
						for (int i = 1; i < strActionParms.length; i++) {
							strAction += ("," + strActionParms[i]);
						}
						String oldActionParam = clickNotifyMessage
								.getActionParam();
						// notifyProcess reads the rewritten actionParam, and the original is put
						// back afterwards.
						clickNotifyMessage.setActionParam(strAction);

						CommonUtil
								.notifyProcess(
										clickNotifyMessage,
										"",
										swithcerView
												.getContext());
						clickNotifyMessage.setActionParam(oldActionParam);

					} else {
						Intent i = new Intent(swithcerView.theContext,
								SystemMenuWindow.class);
						i.putExtra("CHILD_WINDOW_NAME", "otherLogin");

						if (PandaApplication.getMainWindow() != null) {
							PandaApplication.getMainWindow()
									.startActivityForResult(i, 100);
						}

						// 用户登陆 菜单 点击次数
						ClickEventReporter
								.reportUserMenuSignIn(swithcerView
										.getContext());
					}
				} else
					CommonUtil.notifyProcess(
							clickNotifyMessage, "", swithcerView
									.getContext());
			} else {
				CommonUtil.notifyProcess(clickNotifyMessage, "",
						swithcerView.getContext());
			}
		} else {
			// 将通知动作转向去处理
			CommonUtil.notifyProcess(clickNotifyMessage, "",
					swithcerView.getContext());
		}

		// Click reporting runs after every branch, including the sign-in redirect, using the same
		// tag test as the event type above.
		if ("RecommendListViewAdapter".equals(swithcerView.cacheTag))
			ClickEventReporter.reportRecommendationBanner(swithcerView.theContext);// 横向轮播窗
		else
			ClickEventReporter.reportDiscoveryActivity(swithcerView.theContext);
	}
}
