/*
 * Loads the signed-in user's messages from the server and stores them through ChildShowMessageDao.
 * It then re-reads only the unread messages from the database and shows them in a list. Each
 * message's content is scanned for {...} placeholders: the first becomes resource0, which
 * onNameClick uses to open PersonalPageActivity, and the second becomes resource1, which
 * onResNameClick uses to open TopPlayerActivity. Both callbacks mark the message read, persist
 * that through the DAO and refresh the list before navigating. Nothing is requested when
 * APPSettingHelper.User is null.
 */
package com.iflytek.hipanda.fragment.sysmenu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.request.StringRequest;
import com.iflytek.hipanda.R;
import com.iflytek.hipanda.adapter.ChildMessageAdapter;
import com.iflytek.hipanda.adapter.ChildMessageListener;
import com.iflytek.hipanda.childshow.view.PersonalPageActivity;
import com.iflytek.hipanda.childshow.view.TopPlayerActivity;
import com.iflytek.hipanda.common.APPSettingHelper;
import com.iflytek.hipanda.common.Netroid;
import com.iflytek.hipanda.dao.ChildShowMessageDao;
import com.iflytek.hipanda.pojo.ChildShowMessage;
import com.iflytek.hipanda.pojo.MessageResource;
import com.iflytek.hipanda.pojo.PageDTO;
import com.iflytek.umeng.BaseFragment;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 童秀 消息 Fragment
 */
public class ChildShowMessageFragment extends BaseFragment implements
		ChildMessageListener {
	View view;
	ListView listView;
	ChildMessageAdapter adapter;
	/**
	 * Holds the unread list as a single page; click positions index into its list, and it is
	 * assigned only once binding has found unread messages.
	 */
	PageDTO<ChildShowMessage> messageDTOList;
	ChildShowMessageDao childShowMessageDao;
	private Context context;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.child_show_message, null);

		// The context is kept for the DAO, the request queue and starting activities from the
		// callbacks.
		context = this.getActivity();
		childShowMessageDao = new ChildShowMessageDao(context);

		// Requests page 0 with up to 100 rows.
		bindChildShowMessage(0, 100);
		return view;
	}

	/**
	 * 发布人点击事件
	 */
	@Override
	public void onNameClick(int position) {

		ChildShowMessage childShowMessage = messageDTOList.getList().get(
				position);

		// The in-memory flag is set first so the DAO update saves it and the adapter redraws the
		// row as read; if the update throws, the row still shows as read for this session.
		childShowMessage.setIsRead(true);//设置已读

		try {
			// 修改状态 为已读
			childShowMessageDao.updateMessage(childShowMessage);
			adapter.notifyDataSetChanged();

		} catch (SQLException e) {
			e.printStackTrace();
		}
		MessageResource resource = childShowMessage.getResource0();
		if (resource != null) {
			// Navigation needs a non-empty resId, which is passed under the key uid with where set
			// to 4.
			if (!TextUtils.isEmpty(resource.getResId())) {
				Intent in = new Intent(context, PersonalPageActivity.class);
				Bundle bundles = new Bundle();
				bundles.putSerializable("uid", resource.getResId());
				bundles.putInt("where", 4);
				in.putExtras(bundles);

				context.startActivity(in);
			}
		}
	}

	/**
	 * 资源名称点击事件
	 */
	@Override
	public void onResNameClick(int position) {
		ChildShowMessage childShowMessage = messageDTOList.getList().get(
				position);

		childShowMessage.setIsRead(true);//设置已读
		try {
			// 修改状态 为已读
			childShowMessageDao.updateMessage(childShowMessage);
			adapter.notifyDataSetChanged();

		} catch (SQLException e) {
			e.printStackTrace();
		}

		// Uses the second placeholder; a message with only one placeholder has no resource1, so it
		// is only marked read.
		MessageResource resource = childShowMessage.getResource1();
		if (resource != null) {
			if (!TextUtils.isEmpty(resource.getResId())) {
				Intent in = new Intent(context, TopPlayerActivity.class);
				Bundle bundles = new Bundle();
				bundles.putString("resId", resource.getResId());
				bundles.putInt("where", 4);
				in.putExtras(bundles);
				context.startActivity(in);
			}
		}
	}

	/**
	 * 绑定 消息数据
	 */
	private void bindChildShowMessage(int page, int rows) {

		// Without a logged-in user no request is made and the list stays unbound.
		if (APPSettingHelper.User != null) {
			String interfaceUrl = "http://api.example/NetSocial/GetUserMsg?uid=%s&page=%s&rows=%s";
			interfaceUrl = String.format(interfaceUrl,
					APPSettingHelper.User.getUid(), page, rows);
			StringRequest request = new StringRequest(
					interfaceUrl, new Listener<String>() {

						@Override
						public void onSuccess(String response) {

							// 解析JSON
							try {
								List<ChildShowMessage> messageList = JSON
										.parseObject(
												response,
												new TypeReference<List<ChildShowMessage>>() {
												});

								// 保存到数据库
								childShowMessageDao.insertMessages(messageList);

								List<ChildShowMessage> dataList = childShowMessageDao
										.queryByReadState(false);// 只查询 未读的消息

								// If nothing is unread, the list view is never given an adapter.
								if (dataList != null && dataList.size() > 0) {
									for (ChildShowMessage childShowMessage : dataList) {
										if (childShowMessage != null) {
											// Sets the in-memory flag to unread, matching the
											// filter the query just used.
											childShowMessage.setIsRead(false);

											String content = childShowMessage
													.getContent();// 获取消息内容
											if (!TextUtils.isEmpty(content)) {

												// The non-greedy group captures each brace pair
												// separately; for example, content a{x}b{y} yields x
												// and y, and each captured string goes to the
												// MessageResource constructor.
												Pattern pt = Pattern
														.compile("\\{(.*?)\\}");
												Matcher mc = pt
														.matcher(content);

												List<String> contentList = new ArrayList<String>();
												while (mc.find()) {
													contentList.add(mc
															.group(1));
												}

												if (contentList != null
														&& contentList.size() > 0) {
													// Resources are assigned only for exactly one or two
													// matches; zero matches, or three or more, leave
													// both unset.
													if (contentList.size() == 1) {
														MessageResource messageResource0 = new MessageResource(
																contentList
																		.get(0));
														childShowMessage
																.setResource0(messageResource0);
													}
													if (contentList.size() == 2) {
														MessageResource messageResource0 = new MessageResource(
																contentList
																		.get(0));
														childShowMessage
																.setResource0(messageResource0);

														MessageResource messageResource1 = new MessageResource(
																contentList
																		.get(1));
														childShowMessage
																.setResource1(messageResource1);
													}

												}

											}
										}

									}
									// The page count is fixed at 1 because the whole unread set is
									// shown at once.
									messageDTOList = new PageDTO<ChildShowMessage>();
									messageDTOList.setTotalPageCount(1);
									messageDTOList.setList(dataList);

									listView = (ListView) view
											.findViewById(R.id.lv_child_show_message);

									// The adapter reports name and resource clicks back to this
									// fragment through ChildMessageListener.
									adapter = new ChildMessageAdapter(view
											.getContext(), messageDTOList);
									adapter.setListener(ChildShowMessageFragment.this);
									listView.setAdapter(adapter);

								}

							} catch (Exception e) {
								// Parse and database failures are only printed, and the list is
								// left as it was.
								e.printStackTrace();
							}
						}

						// Network errors are ignored here, so the list keeps whatever it showed
						// before.
						@Override
						public void onError(NetroidError error) {
						}

					});

			request.addHeader("Accept-Encoding", "gzip, deflate");
			Netroid.newRequestQueue(context).add(request);
		}
	}

	/**
	 * 消息 点击事件
	 */
	class ItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Does the same mark-read step as the callbacks, without opening another screen.
			ChildShowMessage message = messageDTOList.getList().get(
					position);

			message.setIsRead(true);//设置已读

			try {
				// 修改状态 为已读
				childShowMessageDao.updateMessage(message);
				adapter.notifyDataSetChanged();

			} catch (SQLException e) {
				e.printStackTrace();
			}

		}
	}
}
