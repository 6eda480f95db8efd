/*
 * Plain holder for a user's username, first and last name, phone code, phone number and language.
 * It has a getter and a setter for each field and no checks, so any field may be null.
 */
package com.velriro.base.module;

/**
 * Snapshot of the signed-in messenger user.
 */
public class TLRPC_User {
    /**
     * Accessor names match the field names, underscores included; for example, getFirst_name reads
     * first_name.
     */
    private String username;
    private String first_name;
    private String last_name;
    private String phoneCode;
    private String phone;
    /**
     * No format is enforced on the language text here.
     */
    private String lang;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getFirst_name() {
        return first_name;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public String getPhoneCode() {
        return phoneCode;
    }

    public void setPhoneCode(String phoneCode) {
        this.phoneCode = phoneCode;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }
}
