// Stand-in for the channel SDK's developer info (the channel's billing and sign-in SDK can't be had).
package com.yyh.sdk;

public class CPInfo {
	public boolean needAccount;
	public int loginId;
	public String loginKey;
	public String appid;
	public String privateKey;
	public String publicKey;
	public int orientation;
}
