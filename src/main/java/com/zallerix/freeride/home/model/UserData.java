package com.zallerix.freeride.home.model;

/**
 * User profile from user/info/read.
 */
public class UserData {
    private String avatar;
    private String nickname;
    private String mobile;
    private String sex;
    private String birthday;
    private String work_industry;
    private String work_company;
    private String work_occupation;
    private String signature;
    private int is_realname;
    private int is_driver;
    private WalletBean wallet;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getSex() {
        return sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getWork_industry() {
        return work_industry;
    }

    public String getWork_company() {
        return work_company;
    }

    public String getWork_occupation() {
        return work_occupation;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public int getIs_realname() {
        return is_realname;
    }

    public void setIs_realname(int is_realname) {
        this.is_realname = is_realname;
    }

    public int getIs_driver() {
        return is_driver;
    }

    public void setIs_driver(int is_driver) {
        this.is_driver = is_driver;
    }

    public WalletBean getWallet() {
        return wallet;
    }

    /**
     * The user's wallet.
     */
    public static class WalletBean {
        private int experience;

        public int getExperience() {
            return experience;
        }
    }
}
