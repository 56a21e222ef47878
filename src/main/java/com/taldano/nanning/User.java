/*
 * Holds one account's mobile number, password hash, login flag and token, each read and written
 * through its own getter and setter with no checks; AccountFile starts as "Account.dat" and has
 * neither.
 */
package com.taldano.nanning;

public class User {
	private String Mobile;
	private String PasswordHash;
	private boolean IsLogin;
	private String Token;
	private String AccountFile = "Account.dat";
	public String getMobile() {
		return Mobile;
	}
	public void setMobile(String mobile) {
		Mobile = mobile;
	}
	public String getPasswordHash() {
		return PasswordHash;
	}
	public void setPasswordHash(String passwordHash) {
		PasswordHash = passwordHash;
	}
	public boolean isLogin() {
		return IsLogin;
	}
	public void setLogin(boolean isLogin) {
		IsLogin = isLogin;
	}
	public String getToken() {
		return Token;
	}
	public void setToken(String token) {
		Token = token;
	}
}
