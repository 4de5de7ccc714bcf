/*
 * Holds a login or register response and copies its user fields into a UserDTO for local storage.
 */
package com.iflytek.hipanda.pojo;

/**
 * 登录/注册接口的返回数据，retcode 为 "10000" 表示登录成功
 */
public class LoginBackDTO {

	/**
	 * toUserDTO does not copy retcode, so success has to be read from this object before
	 * converting.
	 */
	private String retcode;
	private String uid;
	private String login;
	private String name;
	private String sex;
	private String birthday;
	private String province;
	private String city;
	private String icon;
	private String token;

	public String getRetcode() {
		return retcode;
	}

	public void setRetcode(String retcode) {
		this.retcode = retcode;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getLogin() {
		return login;
	}

	public void setLogin(String login) {
		this.login = login;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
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

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	/** 转换为本地保存的用户信息 */
	public UserDTO toUserDTO() {
		// Builds a fresh UserDTO on every call and copies the nine user fields one to one. Null
		// fields stay null, and no success check is made here.
		UserDTO user = new UserDTO();
		user.setUid(uid);
		user.setLogin(login);
		user.setName(name);
		user.setSex(sex);
		user.setBirthday(birthday);
		user.setProvince(province);
		user.setCity(city);
		user.setIcon(icon);
		user.setToken(token);
		return user;
	}
}
