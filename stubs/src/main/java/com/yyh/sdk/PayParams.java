// Stand-in for the channel SDK's payment parameters.
package com.yyh.sdk;

public class PayParams {
	public int waresid;
	public String waresName;
	public String cporderid;
	public float price;
	public String cpprivateinfo;
	public String notifyurl;

	public PayParams buildWaresid(int waresid) {
		this.waresid = waresid;
		return this;
	}

	public PayParams buildWaresName(String waresName) {
		this.waresName = waresName;
		return this;
	}

	public PayParams buildCporderid(String cporderid) {
		this.cporderid = cporderid;
		return this;
	}

	public PayParams buildPrice(float price) {
		this.price = price;
		return this;
	}

	public PayParams buildCpprivateinfo(String cpprivateinfo) {
		this.cpprivateinfo = cpprivateinfo;
		return this;
	}

	public PayParams buildNotifyurl(String notifyurl) {
		this.notifyurl = notifyurl;
		return this;
	}
}
