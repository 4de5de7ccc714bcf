/*
 * Holds a user's profile read from a server JSON object together with one RecordInfoEntity, and
 * persists a single such entity to a text file under StoragePaths.rootDir.
 * saveFoundInfoEntityToLocal joins the uid and eight record fields with '&', and
 * getFoundInfoEntityForLocal splits that text back by index. The two methods must keep the same
 * field order and the same path. The photo drawable is transient, and resId and recordInfo are not
 * read from JSON.
 */
package com.iflytek.hipanda.childshow.model;

import android.graphics.drawable.Drawable;

import com.iflytek.hipanda.util.CommonUtil2;
import com.iflytek.hipanda.util.StoragePaths;

import java.io.Serializable;

import org.json.JSONObject;

public class FoundInfoEntity implements Serializable {


    private static final long serialVersionUID = 1L;
    private String uid;
    private String uName;
    private Integer uSex;
    private String province;
    private String city;
    private String birthday;
    private String iconUrl;
    private String account;
    private boolean canPraise;
    private int risingStar;
    private String descRisingStar;
    private String descAdmin;

    private int resId;
    /**
     * transient, so Java serialization skips it and a deserialized entity has a null photo.
     */
    private transient Drawable userPhoto;
    private RecordInfoEntity recordInfo;

    public FoundInfoEntity() {
    }

    /**
     * A null object leaves all fields at their defaults. optInt turns a missing sex into 0, so
     * uSex is never null here, though setuSex accepts null. resId and recordInfo stay unset.
     */
    public FoundInfoEntity(JSONObject obj) {
        if (obj != null) {
            uid = obj.optString("uid");
            uName = obj.optString("name");
            province = obj.optString("province");
            city = obj.optString("city");
            uSex = obj.optInt("sex");
            birthday = obj.optString("birthday");
            iconUrl = obj.optString("iconurl");
            account = obj.optString("account");
            risingStar = obj.optInt("RisingStar");
            descRisingStar = obj.optString("DescRisingStar");
            descAdmin = obj.optString("AdminToUserDesc");
            canPraise = obj.optBoolean("praise");
        }
    }

    public boolean isCanPraise() {
        return canPraise;
    }

    public void setCanPraise(boolean canPraise) {
        this.canPraise = canPraise;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public Drawable getUserPhoto() {
        return userPhoto;
    }

    public void setUserPhoto(Drawable userPhoto) {
        this.userPhoto = userPhoto;
    }

    public String getuName() {
        return uName;
    }

    public void setuName(String uName) {
        this.uName = uName;
    }

    public Integer getuSex() {
        return uSex;
    }

    public void setuSex(Integer uSex) {
        this.uSex = uSex;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public RecordInfoEntity getRecordInfo() {
        return recordInfo;
    }

    public void setRecordInfo(RecordInfoEntity recordInfo) {
        this.recordInfo = recordInfo;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public int getRisingStar() {
        return risingStar;
    }

    public void setRisingStar(int risingStar) {
        this.risingStar = risingStar;
    }

    public String getDescRisingStar() {
        return descRisingStar;
    }

    public void setDescRisingStar(String descRisingStar) {
        this.descRisingStar = descRisingStar;
    }

    public String getDescAdmin() {
        return descAdmin;
    }

    public void setDescAdmin(String descAdmin) {
        this.descAdmin = descAdmin;
    }
    //保存发现信息至本地文件
    public static void saveFoundInfoEntityToLocal(FoundInfoEntity entity){
        // Requires getRecordInfo() to be non-null, since every part after the uid is read from it.
        // Values must not contain '&': each one adds a split point, so the reader finds more than
        // nine parts and ignores the file.
        if (entity != null) {
        	StringBuffer buffer = new StringBuffer();
            buffer.append(entity.getUid()).append("&");
        	buffer.append(entity.getRecordInfo().getRecordName()).append("&");
        	buffer.append(entity.getRecordInfo().getRecordTime()).append("&");
        	buffer.append(entity.getRecordInfo().getPraiseCount()).append("&");
        	buffer.append(entity.getRecordInfo().getListenCount()).append("&");
        	buffer.append(entity.getRecordInfo().getReviewState()).append("&");
        	buffer.append(entity.getRecordInfo().getmMonth()).append("&");
        	buffer.append(entity.getRecordInfo().getmDay()).append("&");
        	buffer.append(entity.getRecordInfo().getRecordFileName());        	
            // Built the same way as in getFoundInfoEntityForLocal; change both together.
            String filePath = new StringBuilder().append(
        			StoragePaths.rootDir).append(
        			"/entity/foundInfoentity.txt").toString();
        	
        	CommonUtil2.writeStringToFile(buffer.toString(), filePath);
		}
    }
    /**
     * Rebuilds the entity written by saveFoundInfoEntityToLocal. If the text does not split into
     * exactly nine parts, an empty entity with a null recordInfo is returned, so callers must
     * check it. String.split drops trailing empty parts, so an empty file name leaves eight parts.
     * A non-numeric numeric part makes Integer.parseInt throw NumberFormatException. The record is
     * marked uploaded (1) and praise is disabled.
     */
    public static FoundInfoEntity getFoundInfoEntityForLocal(){
    	String filePath = new StringBuilder().append(
    			StoragePaths.rootDir).append(
    			"/entity/foundInfoentity.txt").toString();
    	String value = CommonUtil2.readFileToString(filePath);
    	FoundInfoEntity entity = new FoundInfoEntity();
    	String[] foundInfo = value.split("&");
    	// Example: "u1&Song&30&5&12&1&6&1&a.amr" splits into nine parts: 0 uid, 1 name, 2 length,
    	// 3 praise count, 4 listen count, 5 review state, 6 month, 7 day, 8 file name.
    	if (foundInfo.length == 9) {
    		RecordInfoEntity recordInfoEntity = new RecordInfoEntity();
    		recordInfoEntity.setReviewState (Integer.parseInt(foundInfo[5]));
    		recordInfoEntity.setPraiseCount(Integer.parseInt(foundInfo[3]));
    		recordInfoEntity.setListenCount(Integer.parseInt(foundInfo[4]));
    		recordInfoEntity.setRecordName(foundInfo[1]);
    		recordInfoEntity.setRecordTime(Integer.parseInt(foundInfo[2]));
    		recordInfoEntity.setRecordFileName(foundInfo[8]);
    		recordInfoEntity.setmMonth(Integer.parseInt(foundInfo[6]));
    		recordInfoEntity.setmDay(Integer.parseInt(foundInfo[7]));
    		recordInfoEntity.setUploadState(1);
    		entity.setUid(foundInfo[0]);
    		entity.setRecordInfo(recordInfoEntity);
    		entity.setCanPraise(false);
		}
    	return entity;
    }
}
