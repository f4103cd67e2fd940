package com.zallerix.freeride.home.model;

import com.zallerix.freeride.common.model.BaseModel;
import java.util.List;

/**
 * A community post (trip comment) from comment/list and user/comment/list; bound as welfareMessage.
 */
public class WelfareModel extends BaseModel {
    private int id;
    private int driver_id;
    private String avatar;
    private String realname;
    private String sex;
    private String create_time;
    private String initially;
    private String destination;
    private String driver_name;
    private String content;
    private List<String> album;
    private int zans;
    private int comments;
    private int is_zan;

    public int getId() {
        return id;
    }

    public int getDriver_id() {
        return driver_id;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getRealname() {
        return realname;
    }

    public String getSex() {
        return sex;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getInitially() {
        return initially;
    }

    public String getDestination() {
        return destination;
    }

    public String getDriver_name() {
        return driver_name;
    }

    public String getContent() {
        return content;
    }

    public List<String> getAlbum() {
        return album;
    }

    public int getZans() {
        return zans;
    }

    public void setZans(int zans) {
        this.zans = zans;
    }

    public int getComments() {
        return comments;
    }

    public void setComments(int comments) {
        this.comments = comments;
    }

    public int getIs_zan() {
        return is_zan;
    }

    public void setIs_zan(int is_zan) {
        this.is_zan = is_zan;
    }
}
