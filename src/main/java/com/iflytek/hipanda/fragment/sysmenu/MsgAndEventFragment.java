/*
 * Shows a list of server notifications merged with read state kept in a local database, plus one
 * extra entry summarizing unread child-show messages for a logged-in user. Creating the view
 * starts the notification request. Its success handler builds the one-page model and adapter,
 * saves the merged list, and only then starts the child-show request. That second request appends
 * its entry to the same list and refreshes the adapter, so it depends on messageDTOList and
 * adapter already being set. Clicking a row opens a URL, hands the message to
 * CommonUtil.notifyProcess, or opens the child-show window, then marks the row read in the
 * database.
 */
package com.iflytek.hipanda.fragment.sysmenu;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.request.StringRequest;
import com.iflytek.hipanda.R;
import com.iflytek.hipanda.adapter.NotifyMessageAdapter;
import com.iflytek.hipanda.application.PandaApplication;
import com.iflytek.hipanda.common.APKHelper;
import com.iflytek.hipanda.common.APPSettingHelper;
import com.iflytek.hipanda.common.CommonUtil;
import com.iflytek.hipanda.common.Netroid;
import com.iflytek.hipanda.common.StatisticsHelper;
import com.iflytek.hipanda.common.StatisticsHelper.UploadStaticsParam;
import com.iflytek.hipanda.dao.ChildShowMessageDao;
import com.iflytek.hipanda.dao.NotifyMessageDao;
import com.iflytek.hipanda.pojo.ChildShowMessage;
import com.iflytek.hipanda.pojo.MessageResource;
import com.iflytek.hipanda.pojo.NotifyMessage;
import com.iflytek.hipanda.pojo.PageDTO;
import com.iflytek.hipanda.pojo.UserDTO;
import com.iflytek.hipanda.view.SystemMenuWindow;
import com.iflytek.umeng.BaseFragment;
import com.iflytek.umeng.ClickEventReporter;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Fields are filled in onCreateView and in the notification callback; the static click listener
 * reaches messageDTOList, messageDao and context through its fragment reference.
 */
public class MsgAndEventFragment extends BaseFragment {

	ListView listView;
	View view;
	NotifyMessageAdapter adapter;
	List<String> isPop;
	/**
	 * Backs the adapter. The click listener looks rows up by position in this list, and the
	 * child-show callback appends to it, so both read the same instance.
	 */
	PageDTO<NotifyMessage> messageDTOList;
	Context context;
	NotifyMessageDao messageDao;
	ChildShowMessageDao childShowMessageDao;
	private View noMsgTip;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.my_msg_event_fragment_layout, null);
		context = getActivity();
		messageDao = new NotifyMessageDao(context);
		childShowMessageDao = new ChildShowMessageDao(context);
		listView = (ListView) view.findViewById(R.id.msg_and_event_listview);
		noMsgTip = view.findViewById(R.id.my_msg_noMsg);
		// Returns before any data arrives; the list, the adapter and the empty-state tip are set
		// up later in the network callback.
		BindData();

		return view;
	}

	private void BindData() {
		String url = String
				.format("http://app.example/Notify/GetUserCenterNotify?version=%s&ChannelId=%s",
						CommonUtil.getVersionName(getActivity()),
						APKHelper.getChannelCode(context));
		StringRequest networkRequest = new StringRequest(url,
				new Listener<String>() {

					@Override
					public void onSuccess(String response) {
						try {
							// Stored messages are read before the response is parsed so both lists
							// can go to replaceRead and, afterwards, to syncMessages.
							List<NotifyMessage> messages = messageDao
									.getAllMessages();
							List<NotifyMessage> allMessages = JSON.parseObject(
									response,
									new TypeReference<List<NotifyMessage>>() {
									});
							isPop = new ArrayList<String>();

							messageDTOList = new PageDTO<NotifyMessage>();
							// The model always holds one page; the child-show entry is added to
							// this same list later instead of as a new page.
							messageDTOList.setTotalPageCount(1);
							List<NotifyMessage> notifyMessages = NotifyMessage
									.replaceRead(messages, allMessages);
							messageDTOList.setList(notifyMessages);
							adapter = new NotifyMessageAdapter(view
									.getContext(), messageDTOList);
							listView.setAdapter(adapter);
							// The listener reads messageDTOList when a row is clicked, so an entry
							// appended by the child-show callback can also be clicked.
							listView.setOnItemClickListener(new ItemClickListener(MsgAndEventFragment.this));

							// The merged list is saved only after the adapter has been given it,
							// so a database failure here still leaves the rows on screen.
							messageDao
									.syncMessages(messages, notifyMessages);
							// Chained after this success so the child-show entry has a list and
							// adapter to join; it asks for page 0 with 10 rows.
							bindChildShowMessage(0, 10);

							// Visibility is decided from the list as it is at this moment, before
							// the child-show response arrives.
							checkAndShowNoMsgTip();
						} catch (Exception e) {
							// A parse or database failure is only logged, and the screen keeps
							// whatever state it had.
							e.printStackTrace();
							Log.e("BestAlbumFragment", "error", e);
						}
					}

					@Override
					public void onError(NetroidError error) {
					}

				});

		networkRequest.addHeader("Accept-Encoding", "gzip, deflate");

		Netroid.newRequestQueue(context).add(
				networkRequest);
	}

	/**
	 * 检查显示无消息提示
	 */
	final void checkAndShowNoMsgTip() {
		// Counts as empty when no response has built the model yet, when the list is null, or when
		// it has zero items.
		if (messageDTOList == null || messageDTOList.getList() == null
				|| messageDTOList.getList().size() == 0) {
			listView.setVisibility(View.GONE);
			noMsgTip.setVisibility(View.VISIBLE);

		} else {
			listView.setVisibility(View.VISIBLE);
			noMsgTip.setVisibility(View.GONE);
		}
	}

	/**
	 * 统计上传打开消息事件
	 */
	final void UploadOpenMsgEvent(NotifyMessage notifyMessage) {
		// Sends the notification id with event code 2 through StatisticsHelper.
		UploadStaticsParam uparam = new UploadStaticsParam(getActivity(),
				2,
				notifyMessage.getNotifyId());
		new StatisticsHelper().uploadStatistics(uparam);
	}

	/**
	 * 绑定小熊孩子秀消息
	 */
	final void bindChildShowMessage(int page, int rows) {
		// Three guards must all pass before any request is sent: the static User is set, the
		// fragment is attached, and the stored user has a non-empty name.
		if (APPSettingHelper.User == null) {
			return;
		}

		if(getActivity() == null){
			return;
		}
		
		UserDTO loginUser = APPSettingHelper.getIt(getActivity()).getUserDTO();
		if(loginUser == null || TextUtils.isEmpty(loginUser.getName())){
			return;
		}
		
		// The uid comes from the static User, while the login guard above checks the user from
		// getUserDTO.
		String url = String
				.format("http://app.example/NetSocial/GetUserMsg?uid=%s&page=%s&rows=%s",
						APPSettingHelper.User.getUid(), page, rows);
		StringRequest networkRequest = new StringRequest(url,
				new Listener<String>() {

					@Override
					public void onSuccess(String response) {
						try {
							List<ChildShowMessage> msgList = JSON.parseObject(response,
									new TypeReference<List<ChildShowMessage>>() {
									});

							// Built for every response, but it only reaches the list inside the
							// unread branch further down.
							NotifyMessage notifyMessage = new NotifyMessage();
							if (msgList != null && msgList.size() > 0) {
								ChildShowMessage maxMsgEntity;
								List<ChildShowMessage> unreadMsgs;
								// The first element of the response is taken as the newest. If the
								// database has no unread rows for its id, the entry is marked
								// unread and the shared flag is cleared; otherwise the entry
								// copies the shared flag.
								maxMsgEntity = msgList.get(0);
								unreadMsgs = childShowMessageDao
										.queryUnreadByMsgId(maxMsgEntity
												.getMsgid());
								if (unreadMsgs == null
										|| unreadMsgs.size() == 0) {
									notifyMessage.setIsRead(false);
									APPSettingHelper.getIt(
											MsgAndEventFragment.this.getActivity())
											.setIsChildShowMessageRead(false);
								} else {
									notifyMessage
											.setIsRead(APPSettingHelper
													.getIt(
															MsgAndEventFragment.this
																	.getActivity())
													.isChildShowMessageRead());
								}

							}

							// Inserted after the lookup above, so that lookup sees the stored
							// state from before this response.
							childShowMessageDao.insertMessages(msgList);
							if (childShowMessageDao
									.countByReadState(false) > 0) {
								List<ChildShowMessage> unreadMessages = childShowMessageDao
										.queryByReadState(false);
								if (unreadMessages != null
										&& unreadMessages.size() > 0) {
									for (ChildShowMessage m : unreadMessages) {
										if (m != null) {
											String msgContent = m.getContent();
											if (!TextUtils
													.isEmpty(msgContent)) {
												// The lazy group captures each brace-enclosed part.
												// For example, "{Tom} liked {Song}" gives ["Tom",
												// "Song"], which fills both resources. One match
												// fills only resource0, and three or more matches
												// fill neither.
												Pattern regex = Pattern
														.compile("\\{(.*?)\\}");
												Matcher regexMatcher = regex
														.matcher(msgContent);
												List<String> children = new ArrayList<String>();
												while (regexMatcher.find()) {
													children.add(regexMatcher
															.group(1));
												}

												if (children != null
														&& children.size() > 0) {
													if (children.size() == 1) {
														m.setResource0(new MessageResource(
																children.get(0)));
													}
													if (children.size() == 2) {
														m.setResource0(new MessageResource(
																children.get(0)));
														m.setResource1(new MessageResource(
																children.get(1)));
													}
												}
											}
										}

									}

									if (unreadMessages != null
											&& unreadMessages.size() > 0) {
										// Only the first unread row feeds the summary. The id
										// "childshowmessage" is what the click listener checks to
										// send this row to the child-show window.
										ChildShowMessage maxMsgEntity = unreadMessages.get(0);
										notifyMessage.setNotifyId("childshowmessage");
										notifyMessage.setTitle("熊孩子秀消息通知");
										String msgType = maxMsgEntity
												.getMsgType();

										StringBuilder messageSummary = new StringBuilder();
										// An empty message type leaves the summary empty.
										// Otherwise the summary is the resource0 name, then the
										// text for the type, then the resource1 name. A type not
										// listed below contributes only the two names.
										if (!TextUtils.isEmpty(msgType)) {
											if (maxMsgEntity.getResource0() != null) {
												messageSummary
														.append(maxMsgEntity
																.getResource0()
																.getResName());
											}
											if (msgType
													.equals("comment")) {
												messageSummary
														.append(MsgAndEventFragment.this
																.getString(R.string.msgevent_childshowmsg_zp));
											} else if (msgType
													.equals("reply")) {
												messageSummary
														.append(MsgAndEventFragment.this
																.getString(R.string.msgevent_childshowmsg_hf));
											} else if (msgType
													.equals("praise")) {
												messageSummary
														.append(MsgAndEventFragment.this
																.getString(R.string.msgevent_childshowmsg_zan));
											} else if (msgType
													.equals("share")) {
												messageSummary
														.append(MsgAndEventFragment.this
																.getString(R.string.msgevent_childshowmsg_fdsc));
											} else if (msgType
													.equals("recommend")) {
												messageSummary
														.append(MsgAndEventFragment.this
																.getString(R.string.msgevent_childshowmsg_tj));
											}
											if (maxMsgEntity.getResource1() != null) {
												messageSummary
														.append(maxMsgEntity
																.getResource1()
																.getResName());
											}
										}

										notifyMessage
												.setSummary(messageSummary
														.toString());
										notifyMessage
												.setBeginTime(maxMsgEntity
														.getCreateTime());
										// Appends to the list built by the notification callback;
										// a null model there makes this throw, and the catch below
										// swallows it.
										messageDTOList
												.getList()
												.add(notifyMessage);
										adapter.notifyDataSetChanged();
									}
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onError(NetroidError error) {
					}

				});

		networkRequest.addHeader("Accept-Encoding", "gzip, deflate");

		Netroid.newRequestQueue(context).add(
				networkRequest);
	}

	/**
	 * Static class that holds an explicit reference to the fragment and reads its fields when a
	 * row is clicked.
	 */
	public static class ItemClickListener implements AdapterView.OnItemClickListener {
		final MsgAndEventFragment fragment;

		public ItemClickListener(MsgAndEventFragment f) {
			fragment = f;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {

			// The click position is used directly as the index into the model's list.
			final NotifyMessage message = fragment.messageDTOList.getList().get(position);

			// Every row except the synthetic child-show entry goes through the action branches
			// below and is reported to statistics.
			if (!message.getNotifyId().equals(
					"childshowmessage")) {
				if (message.getIsPop().equals("1")
						&& message.getActionType().equals("url")) {
					String listurl = String
							.format("http://app.example/User/InsertMac?mac=%s",
									CommonUtil
											.getLocalMacAddress(fragment.getActivity()));

					// Both callbacks are empty, so the MAC report does not affect what the click
					// opens.
					StringRequest listrequest = new StringRequest(
							listurl, new Listener<String>() {
								@Override
								public void onSuccess(String response) {
								}

								@Override
								public void onError(NetroidError error) {
								}
							});
					listrequest.addHeader("Accept-Encoding",
							"gzip, deflate");

					Netroid.newRequestQueue(
							fragment.getActivity()).add(listrequest);

					Uri uri = Uri.parse(message.getActionParam()
							.split(",")[0]);

					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					if (message.getActionParam().split(",").length == 3) {
						String isLoginString = message.getActionParam()
								.split(",")[2];
						// 是否需要登录判断
						if (isLoginString != null
								&& isLoginString.equals("login")) {
							if (CommonUtil
									.isLoginCheck(fragment
											.getActivity())) {
								// 获取链接处理
								String oldParam = message
										.getActionParam();

								String[] splitedString = message
										.getActionParam()
										.split(",");

								splitedString[0] = splitedString[0]
										+ "?uid="
										+ APPSettingHelper.getIt(
												fragment.getActivity()).getUID();

								String newActionParam = splitedString[0];
								for (int i = 1; i < splitedString.length; i++) {
									newActionParam = newActionParam
											+ ","
											+ splitedString[i];
								}

								message.setActionParam(newActionParam);
								// 获取链接处理完毕

								uri = Uri.parse(message
										.getActionParam().split(
												",")[0]);

								intent = new Intent(
										Intent.ACTION_VIEW, uri);
								fragment
										.startActivity(intent);

								// Restores the original parameter, so the message saved by
								// updateMessage below does not keep the uid.
								message.setActionParam(oldParam);
							} else {
								// When the user is not logged in, the login window opens with
								// request code 100 from the main window in parent mode, or else
								// from getAniamEntrance if that is set; nothing opens when neither
								// applies.
								Intent intent1 = new Intent(
										fragment.getActivity(),
										SystemMenuWindow.class);
								intent1.putExtra(
										"CHILD_WINDOW_NAME",
										"otherLogin");
								if (PandaApplication.isInParentMode()) {
									PandaApplication
											.getMainWindow()
											.startActivityForResult(
													intent1,
													100);
								} else if (PandaApplication
										.getAniamEntrance() != null) {
									PandaApplication
											.getAniamEntrance()
											.startActivityForResult(
													intent1,
													100);
								}

								ClickEventReporter
										.reportUserMenuSignIn(fragment
												.getActivity());
							}
						} else {

							fragment.startActivity(intent);
						}
					} else {

						fragment.startActivity(intent);
					}

				} else if (message.getIsPop().equals("0")
						&& message.getActionType().equals("url")) {
					// Non-popup URL actions use the same login rule and uid rewrite but pass the
					// message to notifyProcess instead of starting ACTION_VIEW, and they send no
					// MAC request.
					if (message.getActionParam().split(",").length == 3) {
						String isLoginString = message.getActionParam()
								.split(",")[2];
						// 是否需要登录判断
						if (isLoginString != null
								&& isLoginString.equals("login")) {
							if (CommonUtil
									.isLoginCheck(fragment
											.getActivity())) {
								// 获取链接处理
								String oldParam = message
										.getActionParam();

								String[] splitedString = message
										.getActionParam()
										.split(",");

								splitedString[0] = splitedString[0]
										+ "?uid="
										+ APPSettingHelper.getIt(
												fragment.getActivity()).getUID();

								String newActionParam = splitedString[0];
								for (int i = 1; i < splitedString.length; i++) {
									newActionParam = newActionParam
											+ ","
											+ splitedString[i];
								}

								message.setActionParam(newActionParam);
								// 获取链接处理完毕

								CommonUtil.notifyProcess(message,
										"", fragment.context);

								// Restored after notifyProcess has used the rewritten parameter,
								// just as in the popup branch.
								message.setActionParam(oldParam);
							} else {

								Intent intent1 = new Intent(
										fragment.getActivity(),
										SystemMenuWindow.class);
								intent1.putExtra(
										"CHILD_WINDOW_NAME",
										"otherLogin");
								if (PandaApplication.isInParentMode()) {
									PandaApplication
											.getMainWindow()
											.startActivityForResult(
													intent1,
													100);
								} else if (PandaApplication
										.getAniamEntrance() != null) {
									PandaApplication
											.getAniamEntrance()
											.startActivityForResult(
													intent1,
													100);
								}

								ClickEventReporter
										.reportUserMenuSignIn(fragment
												.getActivity());
							}
						} else {

							CommonUtil.notifyProcess(message,
									"", fragment.context);
						}
					} else {

						CommonUtil.notifyProcess(message, "",
								fragment.context);
					}

				} else {
					// Any other isPop value or action type goes straight to notifyProcess.
					CommonUtil.notifyProcess(message, "",
							fragment.context);
				}
				// Runs for every non-child-show click, including clicks that only open the login
				// window.
				fragment.UploadOpenMsgEvent(message);
			} else {
				// Sets the shared flag that bindChildShowMessage copies into the child-show entry
				// on its next load.
				APPSettingHelper.getIt(fragment.getActivity())
						.setIsChildShowMessageRead(true);
				Intent intent = new Intent(
						fragment.getActivity(),
						SystemMenuWindow.class);
				intent.putExtra(
						"CHILD_WINDOW_NAME",
						"childshowmessage");
				fragment.getActivity().startActivity(
						intent);
			}

			// Runs for both branches. The read marker is hidden only if the database update
			// succeeds; when updateMessage throws, the in-memory row stays read but the marker
			// remains.
			message.setIsRead(true);
			try {
				fragment.messageDao.updateMessage(message);
				((ImageView) itemView.findViewById(R.id.message_mark_read)).setVisibility(
						View.INVISIBLE);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}

	}

}
