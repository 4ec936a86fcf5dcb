/*
 * Builds a mutable response envelope holding a result code, an error code, a message and a
 * payload. Each static factory creates a fresh instance and calls one chaining method that sets
 * the code and message in place. Success paths set resCode to SUCCESS with a payload, and failure
 * paths set it to FAILED.
 */
package com.pellatra.util;

public class ResultVo {
    public static final int SUCCESS = 0;
    public static final int FAILED = 1;
    private int resCode;

    private int errCode;
    private String message;

    private Object resData;

    /**
     * Sets a fixed message and leaves errCode untouched, so a fresh instance keeps errCode 0.
     */
    public ResultVo data(Object resData) {
        this.resCode = SUCCESS;
        this.message = "操作成功";
        this.resData = resData;
        return this;
    }

    /**
     * Unlike the other overloads, this one leaves errCode at its current value.
     */
    public ResultVo failed() {
        this.resCode = FAILED;
        this.message = "操作失败";
        return this;
    }

    public ResultVo failed(String msg) {
        this.resCode = FAILED;
        this.errCode = FAILED;
        this.message = msg;
        return this;
    }

    public ResultVo failed(Integer errorCode, String msg) {
        this.resCode = FAILED;
        // A null errorCode becomes 500.
        this.errCode = errorCode == null ? 500 : errorCode;
        this.message = msg;
        return this;
    }

    public static ResultVo success() {
        // The payload is an empty string, not null.
        return new ResultVo().data("");
    }

    public static ResultVo success(Object resData) {
        return new ResultVo().data(resData);
    }

    public static ResultVo error() {
        return new ResultVo().failed();
    }
    public static ResultVo error(String msg) {
        return new ResultVo().failed(msg);
    }
    public static ResultVo errorAuth() {
        return new ResultVo().failed(401, "认证失败");
    }
    public static ResultVo error(Integer errorCode, String msg) {
        // Null becomes FAILED before failed is called, so error(null, "x") yields errCode 1, never
        // the 500 default.
        return new ResultVo().failed(errorCode == null ? FAILED:errorCode, msg);
    }

    public int getResCode() {
        return resCode;
    }

    public void setResCode(int resCode) {
        this.resCode = resCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Object getResData() {
        return resData;
    }

    public void setResData(Object resData) {
        this.resData = resData;
    }

    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }
}
