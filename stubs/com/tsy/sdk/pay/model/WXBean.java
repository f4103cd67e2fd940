// Stand-in for the tsy pay WXBean: the WeChat pay order parameters from the server.
package com.tsy.sdk.pay.model;

public class WXBean {
    private String appid;
    private int partnerid;
    private String prepayid;
    private String packageX;
    private String sign;
    private String noncestr;
    private int timestamp;

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setPartnerid(int partnerid) {
        this.partnerid = partnerid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public void setPackageX(String packageX) {
        this.packageX = packageX;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }
}
