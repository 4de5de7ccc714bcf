/*
 * Shows a child's profile (nickname, sex, birthday, area, head image), lets the user edit it, and
 * sends it to the server either as a new registration or as an update. onCreateView reads the
 * verification code, password and phone number from the hosting activity's intent and loads the
 * stored UserDTO; a non-empty uid switches on update mode, in which setUserInfo fills the fields.
 * BindViewAction wires a picker to each field, plus the head-image dialog and the save button. A
 * picked or captured photo goes through startPhotoZoom, and onActivityResult then shows and
 * uploads the cropped result. saveUserInfo validates the fields and posts them, and resetUser
 * restores the fields from the snapshot kept in the map field when the server rejects the update
 * or the network fails.
 */
package com.iflytek.hipanda.fragment.sysmenu.loginregist;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.iflytek.component.ImageLoader;
import com.iflytek.hipanda.R;
import com.iflytek.hipanda.common.APPSettingHelper;
import com.iflytek.hipanda.common.CommonUtil;
import com.iflytek.hipanda.common.DialogHelper;
import com.iflytek.hipanda.common.DialogHelper.LoadingDialog;
import com.iflytek.hipanda.common.HeaderImageHelper;
import com.iflytek.hipanda.common.IntegralHelper;
import com.iflytek.hipanda.common.Strings;
import com.iflytek.hipanda.common.TipMsgHelper;
import com.iflytek.hipanda.common.XBAPIHelper;
import com.iflytek.hipanda.pojo.LoginBackDTO;
import com.iflytek.hipanda.pojo.UserDTO;
import com.iflytek.hipanda.view.MainWindow;
import com.iflytek.umeng.BaseFragment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class UserInfoFragment  extends BaseFragment
{
	/**
	 * Request codes let onActivityResult tell a gallery pick, a camera capture and a crop result
	 * apart.
	 */
	private static final int IMAGE_REQUEST_CODE = 0;  
    private static final int CAMERA_REQUEST_CODE = 1;  
    private static final int RESULT_REQUEST_CODE = 2;  
    /**
     * The camera intent writes to this name under the external storage root, and the
     * CAMERA_REQUEST_CODE branch reads the same path back, so both uses must stay in step.
     */
    private static final String IMAGE_FILE_NAME = "UserHeadImage.jpg";  
	
    TextView editTextArea;
    TextView editTextSex;
    TextView editTextBirthday;
    TextView editTextNickName;
    ImageView imageView;
	View theView;
	LoadingDialog loadingDialog;
	UserDTO userDTO;
	Bitmap bitmap;
	/**
	 * mcode, password and login are overwritten from the intent in onCreateView, and saveUserInfo
	 * sends them only when the stored uid is empty.
	 */
	String mcode="";
	String password="";
	String login="";
	/**
	 * Posted through handler by the download thread in setUserInfo, so that setImageBitmap runs on
	 * the thread that built the fragment rather than on the background thread.
	 */
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			if (bitmap!=null) {
				imageView.setImageBitmap(bitmap);
			}			
		}
	};
	Handler handler = new Handler();
	/**
	 * True when the stored user already has a uid; it selects the field fill in setUserInfo and
	 * the birthday dialog's start date.
	 */
	boolean isUpdate = false;
	/**
	 * Snapshot of the stored values taken at the start of saveUserInfo; resetUser reads it back,
	 * and a successful save clears it.
	 */
	Map<String, String> map = new HashMap<String, String>();
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) 
	{
		 theView = inflater.inflate(R.layout.userinfo_main, null); 
		 mcode= this.getActivity().getIntent().getStringExtra("verificationCode");
		 password= this.getActivity().getIntent().getStringExtra("password");
		 login= this.getActivity().getIntent().getStringExtra("phoneCode");
		 editTextNickName = (TextView)theView.findViewById(R.id.editTextNickName);
		 editTextSex = (TextView)theView.findViewById(R.id.editTextSex);
		 editTextBirthday = (TextView)theView.findViewById(R.id.editTextBirthday);
		 editTextArea=(TextView)theView.findViewById(R.id.editTextArea);
		 
		 // Looked up by a raw resource id and hidden once the user is known to exist.
		 TextView textview= (TextView)theView.findViewById(2131427338);
		 
		 APPSettingHelper asHelper = APPSettingHelper.getIt(getActivity());
		 userDTO = asHelper.getUserDTO();
		if (!Strings.isNullOrEmpty(userDTO.getUid())) {
			this.isUpdate = true;
			textview.setVisibility(View.GONE);
		}
		 setUserInfo();
		 BindViewAction();
		return theView;
	}
	
	private void setUserInfo()
	{
		
		// For a new user nothing is filled here, so the fields keep their layout defaults.
		if (isUpdate) {
			 if (!TextUtils.isEmpty(userDTO.getIcon())) {
				 final ImageLoader imageLoader = new ImageLoader();
				 // The download runs off the main thread, and its outcome chooses one of three
				 // posts: the downloaded bitmap (runnable), the stored local icon resource if it
				 // is above zero (defaultImage), or otherwise a random default picture
				 // (runnableUi).
				 new Thread(){
					@Override
					public void run() {
						bitmap=imageLoader.loadImageFromInternet(userDTO.getIcon());
						if (bitmap!=null) {
							handler.post(runnable);
						}else {
							if (userDTO.getLocalIcon()>0) {
								handler.post(defaultImage);
							}else {
								handler.post(runnableUi);
							}															
						}
					}				 
				 }.start();				 
			 }
			 
			 // An empty birthday defaults to today as yyyy-MM-dd; the month is padded with %02d,
			 // so month 3 and day 5 become -03-05.
			 if (Strings.isNullOrEmpty(userDTO.getBirthday())) {
				 Calendar cal = Calendar.getInstance();
				 int year=  cal.get(Calendar.YEAR);
				 int month=  (cal.get(Calendar.MONTH) + 1);
				 int day=  cal.get(Calendar.DATE);
				 editTextBirthday.setText(year+"-"+String.format("%02d", month)+"-"+String.format("%02d", day));
			 }else {
				 editTextBirthday.setText(userDTO.getBirthday());				 
			}				 
			 
			 editTextNickName.setText(userDTO.getName());
			 
			 if (!TextUtils.isEmpty(userDTO.getSex())) {				
				 // Code "1" shows the boy label and any other non-empty code shows the girl label,
				 // the inverse of the mapping in saveUserInfo.
				 editTextSex.setText(userDTO.getSex().equals("1")?"男宝宝":"女宝宝");
			}
			 
			 if (!TextUtils.isEmpty(userDTO.getProvince())) {
				 // Written as province-city, the same shape that saveUserInfo later splits at the
				 // dash.
				 editTextArea.setText(userDTO.getProvince()+"-"+userDTO.getCity());
			}
			 
		}		
	}
	

	
	//验证日期不能晚于当前日期
	final boolean ComparisonData(String value){
		boolean bool=false;
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Date date1 = new Date();
		try {
			Date date2=  format.parse(value);
			long min=date2.getTime();
			long max= date1.getTime();			
			if (min<=max) {
				bool=true;
			}		
			
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		return bool;
	}
	
	
	private void BindViewAction(){
		
		((LinearLayout)theView.findViewById(R.id.linearBirthday)).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Calendar cal = Calendar.getInstance();
				int year=  cal.get(Calendar.YEAR);
				int month=  (cal.get(Calendar.MONTH) + 1);
				int day=  cal.get(Calendar.DATE);
				if (isUpdate) {
					String birthday=editTextBirthday.getText().toString();
					if (!Strings.isNullOrEmpty(birthday)) {
						
						// Assumes three dash-separated numbers, as written by setUserInfo or
						// onDateSet.
						year=Integer.valueOf(birthday.split("-")[0]);
						month=Integer.valueOf(birthday.split("-")[1]);
						day=Integer.valueOf(birthday.split("-")[2]);
					}
				}
				// DatePickerDialog takes a zero-based month, so month - 1 is passed and onDateSet
				// adds the 1 back.
				new DatePickerDialog(
						getActivity(), 
						 new DatePickerDialog.OnDateSetListener() { 
			                    @Override 
			                    public void onDateSet(DatePicker picker, int selectedYear, int selectedMonth,int selectedDay) { 
			                    	 
			                    	 // For example, selectedMonth 0 and selectedDay 7 give "01"
			                    	 // and "07".
			                    	 String $month= String.format("%02d", selectedMonth + 1);
			                    	 String $day= String.format("%02d", selectedDay);
									 editTextBirthday.setText(selectedYear+"-"+$month+"-"+$day);
			                    }
			                },
			                year, 
			                month - 1, 
			                day 			                                 
			                ).show();
			}
		});
		
		((LinearLayout)theView.findViewById(R.id.linearSex)).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String[] site = {"男宝宝", "女宝宝" };
				// The chosen label lands in editTextSex; saveUserInfo maps the first label to "1"
				// and any other to "2".
				CommonUtil.showAlertDialog(getActivity(),"性别",editTextSex, site,"宝宝");
			}
		});
		
		((LinearLayout)theView.findViewById(R.id.linearSite)).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				  // saveUserInfo later splits this view's text at the dash into province and city.
				  CommonUtil.showGeoAlertDialog(getActivity(), editTextArea);
			}
		});
		
		((LinearLayout)theView.findViewById(R.id.linearNickName)).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String[] names = {"全面调教","宝宝","萌萌哒","小可怜","小骚年"};
				  CommonUtil.showAlertDialog(getActivity(),"昵称",editTextNickName, names,"宝宝");
			}
		});
		
		imageView= (ImageView)theView.findViewById(R.id.img);
	    // Shows the locally cached icon at once; in update mode the download in setUserInfo may
	    // replace it later.
	    Bitmap bm = new ImageLoader().getBitmapFromSD(APPSettingHelper.User.getIcon());	   
	    if (bm != null) {
	    	imageView.setImageBitmap(bm);
		}
	    imageView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					showUserHeadDialog();
					
				}
			});
	    
		Button buttonSave= (Button)theView.findViewById(R.id.butLog);
		buttonSave.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				saveUserInfo();
			}
		});
		
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		 // Canceled results are ignored. Both the gallery and camera branches lead into the crop
		 // request, and its result carries the bitmap in the "data" extra.
		 if (resultCode!=Activity.RESULT_CANCELED) 
		 {  
	         switch (requestCode) 
	         {  
	         case IMAGE_REQUEST_CODE:  
	             startPhotoZoom(data.getData());  
	             break;  
	         case CAMERA_REQUEST_CODE:  
	             if (CommonUtil.hasSdcard()) 
	             {  
	                 // Reads back the file the camera intent was told to write.
	                 File tempFile = new File(Environment.getExternalStorageDirectory(), IMAGE_FILE_NAME);
	                startPhotoZoom(Uri.fromFile(tempFile));                    
	             }else
	             {  
	            	 TipMsgHelper.ShowMsg(getActivity(), "未找到存储卡，无法存储照片！");
	             }  
	             break;  
	         case RESULT_REQUEST_CODE:  
	             if (data != null) 
	             {  
	                 // The cropped image is shown before the upload, so it stays visible even if
	                 // the upload fails.
	                 getImageToView(data);  
	                 saveUserHead(data);
	             }  
	             break;  
	         }  
	     }  
	     super.onActivityResult(requestCode, resultCode, data); 
		
		
	}
	
	/**
	 * 保存头像
	 * @param data
	 */
	private void saveUserHead(Intent data)
	{		
		// Reloads the stored UserDTO rather than the field, so that the callback saves the new
		// icon onto the current stored copy.
		final APPSettingHelper asHelper = APPSettingHelper.getIt(getActivity());
		final UserDTO userDTO = asHelper.getUserDTO();
		Bundle extras = data.getExtras();	
        if (extras != null) 
        {  
            Bitmap photo = extras.getParcelable("data");  
            // The PNG bytes become unsigned ints and then a comma-separated decimal string; for
            // example bytes -1 and 16 become 255 and 16, then "255, 16".
            byte[]vb = Bitmap2Bytes(photo);
            int[] ib = add256(vb);
            String newStr = Arrays.toString(ib);
            newStr = newStr.replace("[", "");  
             newStr = newStr.replace("]", "");  
            
            String name = userDTO.getUid();
            // The server file name is the uid plus ".png".
            String newStr1 = name + ".png";
            Map<String, String> map = new HashMap<String, String>();
            map.put("filebytes",newStr);
            map.put("filename", newStr1);
            map.put("uid", name);
            		
			XBAPIHelper.postUserHead(map, new Listener(){				
				@Override 
				public void onSuccess(Object response) {
					// loadingDialog is created just after the request is queued below, and this
					// callback dismisses it.
					loadingDialog.dismiss();
					// An empty response counts as a failed upload; any other text is taken as the
					// new icon address.
					if (Strings.isNullOrEmpty(response.toString())) {
						TipMsgHelper.ShowMsg(getActivity(), "上传头像失败");
						userDTO.setLocalIcon(-1);
						asHelper.setUserDTO(userDTO);
					} else 
					{
						// Setting -1 makes the localIcon > 0 check in setUserInfo skip the
						// built-in default picture.
						userDTO.setLocalIcon(-1);//清空默认系统头像
						userDTO.setIcon(response.toString());
						asHelper.setUserDTO(userDTO);
						new ImageLoader().deleteAndDownSDCard(response.toString());
						TipMsgHelper.ShowMsg(getActivity(), "头像上传成功");
						HeaderImageHelper.resetHeadImage();
					}
					// Set after either outcome of onSuccess, but not in onError.
					APPSettingHelper.setInt(getActivity(), "has_head_img", 1);
				}
	  
				@Override 
				public void onError(NetroidError error) {
					loadingDialog.dismiss();
					TipMsgHelper.ShowMsg(getActivity(), "当前无网络哦!!!");
				}
	  
			}, getActivity());	
            loadingDialog=DialogHelper.getIt(getActivity()).GetLoadingDialog(1);
            TextView text= (TextView)loadingDialog.findViewById(R.id.spinner_loading_message);
            if (text!=null) {
            	text.setText("正在上传头像");
			}
            loadingDialog.show();
            
        }  
	}
	
	/**
	 * Maps each signed byte in -128..127 to 0..255: -1 becomes 255, -128 becomes 128, and
	 * non-negative values are unchanged.
	 */
	private int[] add256(byte[] arry) {
		int len = arry.length;
		int[] bs = new int[len];
		for (int i = 0; i < len; i++) {
			if (arry[i] < 0) {
				bs[i] = arry[i] + 256;
			}else {
				bs[i] = arry[i];
			}			
		}
		return bs;
	}
	
	/**
	 * runnableUi indexes this array with nextInt(3), so it must keep exactly three entries.
	 */
	static final int[] imgArray= new int[] {R.drawable.ico_baby_2,R.drawable.ico_baby_1,R.drawable.ico_baby_3};
	 /**
     * 随机选取一个默认头像并保存
     */
     Runnable runnableUi = new Runnable(){
         // The index is drawn once when the runnable is created, so every run of this instance
         // picks the same picture.
         final int index= new Random().nextInt(3);
         @Override
         public void run() {
        	 APPSettingHelper asHelper = APPSettingHelper.getIt(getActivity());
        	 UserDTO userDTO = asHelper.getUserDTO();
        	 // Storing the resource id as localIcon means a later failed download takes the
        	 // defaultImage path instead of drawing again.
        	 userDTO.setLocalIcon(imgArray[index]);
        	 asHelper.setUserDTO(userDTO);
        	imageView.setImageResource(imgArray[index]);
            
         }
     };
     
      Runnable defaultImage = new Runnable() {		
 		@Override
 		public void run() {
 			// Posted only after setUserInfo has checked that localIcon is above zero, so the value
 			// is a drawable id.
 			Log.i("默认图片",userDTO.getLocalIcon()+"");
 			imageView.setImageResource(userDTO.getLocalIcon());	
 		}
 	};
	
    
	/**
	 * Encodes as PNG, which is lossless, so the quality value 100 has no effect.
	 */
	public byte[] Bitmap2Bytes(Bitmap  bm) 
    {
		ByteArrayOutputStream   baos= new  ByteArrayOutputStream();
		bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();   
    }  
	
	/**
	 * An empty array returns null instead of being decoded.
	 */
	public Bitmap Bytes2Bimap(byte[] b) 
	{
        if (b.length != 0) 
        {
            return BitmapFactory.decodeByteArray(b, 0, b.length);   
        }
        else 
         {
            return null;  
        }  
    }  
	
	public void startPhotoZoom(Uri uri) 
    {  
        // Asks the system crop activity for a square 320x320 image. Because return-data is true,
        // the bitmap arrives in the result's extras instead of a file, and the result comes back
        // under RESULT_REQUEST_CODE.
        Intent intent = new Intent("com.android.camera.action.CROP");  
        intent.setDataAndType(uri, "image/*");  
        intent.putExtra("crop", "true");  
        intent.putExtra("aspectX", 1);  
        intent.putExtra("aspectY", 1);  
        intent.putExtra("outputX", 320);  
        intent.putExtra("outputY", 320);  
        intent.putExtra("return-data", true);  
        startActivityForResult(intent, RESULT_REQUEST_CODE);  
    }  
	
	/**
	 * Displays the cropped bitmap locally only; the upload happens separately in saveUserHead.
	 */
	private void getImageToView(Intent data) 
    {  
        Bundle extras = data.getExtras();  
        if (extras != null) 
        {  
            Bitmap photo = extras.getParcelable("data");  
            @SuppressWarnings("deprecation")
			Drawable drawable = new BitmapDrawable(photo);  
            imageView.setImageDrawable(drawable);  
        }  
    }  
	

	/**
	 * Returns true only when validation passes and the request is sent; the server result arrives
	 * later in the listener.
	 */
	final boolean saveUserInfo()
	{
		final APPSettingHelper asHelper = APPSettingHelper.getIt(getActivity());
		final UserDTO userDTO = asHelper.getUserDTO();
		
		String nikName = editTextNickName.getText().toString();
		String sex= editTextSex.getText().toString();
		String birthday = editTextBirthday.getText().toString();
		String site = editTextArea.getText().toString();
		final String uid=userDTO.getUid();		
		
		// These are the stored values from before the edit, kept so that resetUser can undo the
		// screen changes.
		map.put("nikeName", userDTO.getName());
		map.put("sex", userDTO.getSex());
		map.put("birthday", userDTO.getBirthday());
		map.put("province", userDTO.getProvince());
		map.put("city",  userDTO.getCity());
		
		boolean bool=false;
		// Checks run in order, and only the first failing one shows its message.
		if (Strings.isNullOrEmpty(nikName)) 
		{
			TipMsgHelper.ShowLMsg(getActivity(), "昵称不能为空");
		}else if (Strings.isNullOrEmpty(sex)) {
			TipMsgHelper.ShowLMsg(getActivity(), "性别不能为空");			
		}else if (Strings.isNullOrEmpty(birthday)) {
			TipMsgHelper.ShowLMsg(getActivity(), "生日不能为空");
		}else if (!ComparisonData(birthday) ) {
			TipMsgHelper.ShowLMsg(getActivity(), "生日不能大于今天");			
		}else if (Integer.valueOf(birthday.split("-")[0])< Calendar.getInstance().get(Calendar.YEAR)-10) {
			TipMsgHelper.ShowLMsg(getActivity(), "宝宝年龄不能超过前10年");
		}else {
			
			
			// This local map is the request body and hides the field, which keeps the snapshot.
			Map<String, String> map = new HashMap<String, String>();
			// The boy label maps to "1" and any other label to "2", the inverse of setUserInfo.
			String dataSex= sex.equals("男宝宝")?"1":"2";
			
			if (!TextUtils.isEmpty(site)){
				// For example, site "A-B" gives province A and city B.
				map.put("province", site.split("-")[0]);
				map.put("city", site.split("-")[1]);
				userDTO.setProvince(site.split("-")[0]);
				userDTO.setCity(site.split("-")[1]);
			}
			
			if (!TextUtils.isEmpty(birthday)){
				map.put("birthday", birthday);
				userDTO.setBirthday(birthday);
			}else {
				SimpleDateFormat dateFormat =new SimpleDateFormat("yyyy-MM-dd");
				String date = dateFormat.format(new Date());
				map.put("birthday", date);
				userDTO.setBirthday(date);
			}
			map.put("sex", dataSex);
			map.put("name", nikName);
			
			userDTO.setName(nikName);
			//appid使用默认值
			userDTO.setAppid("NGZhNzQ3Nzc=");
			userDTO.setSex(dataSex);
			
			// An empty uid means registration: the intent's phone number and password are
			// Base64-encoded, uid "0" is sent with the intent's verification code, and the encoded
			// values are stored. Otherwise the stored credentials are resent with code "0000".
			if (TextUtils.isEmpty(uid)) 
			{			
				String login_=CommonUtil.base64Encoding(login);
				String password_=CommonUtil.base64Encoding(password);		
			
				map.put("uid", "0");
				map.put("login", login_);
				map.put("pwd", password_);
				map.put("mcode", mcode);
				
				userDTO.setLogin(login_);
				userDTO.setPwd(password_);
			}
			else {
				 String userName=userDTO.getLogin();
				 String userPwd=userDTO.getPwd();
				 
				 map.put("uid", uid);
				 userDTO.setLogin(userName);
				 userDTO.setPwd(userPwd);				 
				 map.put("login",userName);
				 map.put("pwd", userPwd);
				 map.put("mcode", "0000");//默认不需要验证码，默认为0000
			}
			// The same appid and ver go with both registration and update.
			map.put("appid", "NGZhNzQ3Nzc=");
			map.put("ver", "10");
			
			XBAPIHelper.postRegist(map, new Listener(){				
				@Override 
				public void onSuccess(Object response) {
					loadingDialog.dismiss();
					// Only retcodes 20000 and 30000 count as success.
					LoginBackDTO loginBackDTO = JSON.parseObject(response.toString() , LoginBackDTO.class);
					String str = loginBackDTO.getRetcode();
					if ("20000".equals(str)||"30000".equals(str)) 
					{
						// The edited userDTO is persisted only here; the other codes leave the
						// stored copy untouched.
						asHelper.setUserDTO(userDTO);
						UserInfoFragment.this.map.clear();
						// After a new registration the main window opens and the host activity
						// finishes.
						if (Strings.isNullOrEmpty(uid)) {
							Intent intent_ = new Intent(getActivity(), MainWindow.class);
							startActivity(intent_);
							getActivity().finish();
						}
						// 登陆成功后 判断本地指定任务上传是 如果必要，在后台上传成功后，提示用户
						IntegralHelper.UploadIntegralParam param = new IntegralHelper.UploadIntegralParam(); 
						param.mActivity = getActivity();
						param.mTaskId = "1002";
						param.mNeedShowEffect = true;
						param.mNeedShowError = true;
						param.mIsShowWait = false; 
						param.mRequestCallback = null;
						param.mDelayTime = 1500L;
						IntegralHelper.getInstance( getActivity().getApplication() ).checkAndUploadIntegral(param);
						
					}			 
					else if (str.equals("30001")) 
					{
						// Only 30001 restores the fields; the other listed codes show a message
						// and keep the edits, and unlisted codes do nothing.
						resetUser();
						TipMsgHelper.ShowMsg(getActivity(), "更新失败");
					}
					else if ("30005".equals(str)) 
					{
						TipMsgHelper.ShowMsg(getActivity(), "注册失败");						
					}
					else if ("20008".equals(str)) {
						TipMsgHelper.ShowMsg(getActivity(), "手机验证码超时");
					}else if ("20006".equals(str)) {
						TipMsgHelper.ShowMsg(getActivity(), "验证码不合法");
					}else if ("20007".equals(str)) {
						TipMsgHelper.ShowMsg(getActivity(), "验证码不正确");
					}
				}
	  
				@Override 
				public void onError(NetroidError error) {					
					if (loadingDialog!=null) {
						loadingDialog.dismiss();
					}
					// Network failures also restore the fields from the snapshot.
					resetUser();
					 TipMsgHelper.ShowMsg(getActivity(), "修改操作出差，请检查网络设置");
				}
	  
			}, getActivity());	
			// Created after the request is queued; both callbacks dismiss it.
			loadingDialog=DialogHelper.getIt(getActivity()).GetLoadingDialog(1);
			loadingDialog.show();
			bool=true;		
			
						
		}
		
		return bool;
	}
	
	/**
	 * Restores the views from the snapshot: the nickname is always written, while sex, area and
	 * birthday are written only when non-empty, and sex is mapped back to its label.
	 */
	final void resetUser(){
		editTextNickName.setText(map.get("nikeName"));		
		if(!TextUtils.isEmpty(map.get("sex"))){
			editTextSex.setText(map.get("sex").equals("1")?"男宝宝":"女宝宝");
		}
		
		if(!TextUtils.isEmpty(map.get("province"))){
			editTextArea.setText(map.get("province")+"-"+map.get("city"));
		}
		
		if (!Strings.isNullOrEmpty(map.get("birthday"))) {
			editTextBirthday.setText(map.get("birthday"));	
		}
		
	}
	
	

	/**
	 * Shows the dialog at the bottom of the screen, then sets its attributes after show: full
	 * display width and 30% of its height, for example 576 pixels on a 1920-pixel-high display.
	 */
	final void showUserHeadDialog(){
		HeadDialog headDialog = new HeadDialog(getActivity());
		Window window = headDialog.getWindow();  
		window.setGravity(Gravity.BOTTOM);  //此处可以设置dialog显示的位置  
		window.setWindowAnimations(R.style.mystyle);  //添加动画  
		headDialog.show(); 
		 
		
		//此处代码依赖屏幕宽度而设定对话框宽度
		Display d =  getActivity().getWindowManager().getDefaultDisplay(); 
        android.view.WindowManager.LayoutParams wl = window.getAttributes();  
        wl.height = (int) (d.getHeight() * 0.3);  
        wl.width = d.getWidth()*1;  
        window.setAttributes(wl); 
		
        
	}
	
	
	/**
	 * Offers gallery, camera and cancel. The first two start their activity through the hosting
	 * activity with the matching request code, and every option dismisses the dialog.
	 */
	public  class HeadDialog extends AlertDialog
	{
		private  Activity activity;  
	    protected HeadDialog( Activity  context)
	     {  
	        super(context);  
	        this.activity = context;  
	    }  
	  
	    @Override  
	    protected void onCreate(Bundle savedInstanceState) {  
	        super.onCreate(savedInstanceState);  
	        this.setContentView(R.layout.usersetpic_edit);  
	        
	        TextView textViweCancel= (TextView)this.findViewById(R.id.textViewCancel);	        
	        
	        TextView textViewTheLocal= (TextView)this.findViewById(R.id.theLocal);
	        textViewTheLocal.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(Intent.ACTION_PICK, null);  
	                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");                
	                activity.startActivityForResult(intent, IMAGE_REQUEST_CODE);
					dismiss();					
				}
			});
	        
	        TextView textViewCamera= (TextView)this.findViewById(R.id.camera);
	        textViewCamera.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);                    
                    // The camera writes its full image to IMAGE_FILE_NAME, which the
                    // CAMERA_REQUEST_CODE branch then hands to the crop step.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT,  Uri.fromFile(new File(Environment.getExternalStorageDirectory(), IMAGE_FILE_NAME)));
                    activity.startActivityForResult(intent, CAMERA_REQUEST_CODE);
					dismiss();
				}
			});
	        
	        
	            textViweCancel.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						dismiss();						
					}
				});

	    }  
	  
	}

}
