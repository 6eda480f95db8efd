package com.telvetec.provider.module;

import java.io.Serializable;

/**
 * One country of the messenger's country list (assets countries.txt "code;short;name[;format]").
 */
public class CountryModel implements Serializable {
    public String name;
    public String code;
    public String shortname;
    public String phoneFormat;
}
