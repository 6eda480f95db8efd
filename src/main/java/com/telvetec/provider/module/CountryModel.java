package com.telvetec.provider.module;

import java.io.Serializable;

/**
 * One line of assets/countries.txt: dial code, short name, name and phone format.
 */
public class CountryModel implements Serializable {
    public String name;
    public String code;
    public String shortname;
    public String phoneFormat;
}
