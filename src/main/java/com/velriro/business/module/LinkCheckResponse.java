/*
 * Plain data holder for a link check result: a status code and a URL, set and read through
 * accessors; linkStatus stays 0 until set.
 */
package com.velriro.business.module;

/**
 * 链接检查响应
 */
public class LinkCheckResponse {

    /**
     * 链接状态
     */
    private int linkStatus;

    /**
     * 链接地址
     */
    private String url;

    public int getLinkStatus() {
        return linkStatus;
    }

    public void setLinkStatus(int linkStatus) {
        this.linkStatus = linkStatus;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
