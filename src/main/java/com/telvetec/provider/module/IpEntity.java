/*
 * Serializable record of one IP endpoint with its port, credentials, auth, type, group and
 * country. It offers only getters and no constructor, so its fields get values through
 * reflection-based filling such as deserialization.
 */
package com.telvetec.provider.module;

import java.io.Serializable;

public class IpEntity implements Serializable {
    private String id;
    private int group;
    private String desc;
    private String type;
    private String ip;
    private String userName;
    private String password;
    /**
     * Defaults to 0 when the source supplies no port.
     */
    private int port;
    private String auth;
    private String country;

    public String getCountry() {
        return country;
    }

    public int getPort() {
        return port;
    }

    public String getAuth() {
        return auth;
    }

    public String getIp() {
        return ip;
    }

    public String getId() {
        return id;
    }

    public int getGroup() {
        return group;
    }

    public String getDesc() {
        return desc;
    }

    public String getPassword() {
        return password;
    }

    public String getUserName() {
        return userName;
    }

    public String getType() {
        return type;
    }
}
