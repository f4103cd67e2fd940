package com.zallerix.freeride.home.model;

/**
 * A reply from comment/reply/list.
 */
public class WelfareMessage {
    private UserBean user;
    private String content;
    private String create_time;

    public UserBean getUser() {
        return user;
    }

    public String getContent() {
        return content;
    }

    public String getCreate_time() {
        return create_time;
    }

    /**
     * The replying user.
     */
    public static class UserBean {
        private String avatar;
        private String nickname;

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }
    }
}
