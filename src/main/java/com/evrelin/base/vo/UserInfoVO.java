/*
 * Gson fills uid and tel by field name; only tel can be read or changed here.
 */
package com.evrelin.base.vo;

/**
 * The logged-in user, as login.php answers it.
 */
public class UserInfoVO {

	private String uid;

	private String tel;

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}
}
