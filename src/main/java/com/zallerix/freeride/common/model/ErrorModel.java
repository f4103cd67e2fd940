/*
 * Carries the msg text of an error response. With no setter, only parsing fills it.
 */
package com.zallerix.freeride.common.model;

/**
 * 接口错误返回 {"msg": "..."}
 */
public class ErrorModel extends BaseModel {
    private String msg;

    public String getMsg() {
        return msg;
    }
}
