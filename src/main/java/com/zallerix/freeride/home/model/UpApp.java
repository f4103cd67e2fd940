package com.zallerix.freeride.home.model;

/**
 * App version info from data/appversion/android.
 */
public class UpApp {
    private String download_url;
    private boolean update_status;
    private String update_version;
    private boolean force_update;
    private String update_log;

    public String getDownload_url() {
        return download_url;
    }

    public boolean isUpdate_status() {
        return update_status;
    }

    public String getUpdate_version() {
        return update_version;
    }

    public boolean isForce_update() {
        return force_update;
    }

    public String getUpdate_log() {
        return update_log;
    }
}
