package com.velriro.telegram.objectmanager;


/**
 * A filter word: a holds the encrypted word, b its state ("0" = off), c the hash of the encrypted word.
 */
public class BYWord {
    private long id;
    private String a;
    private String b;
    private int c;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getA() {
        return a;
    }

    public void setA(String a) {
        this.a = a;
    }

    public String getB() {
        return b;
    }

    public void setB(String b) {
        this.b = b;
    }

    public int getC() {
        return c;
    }

    public void setC(int c) {
        this.c = c;
    }
}
