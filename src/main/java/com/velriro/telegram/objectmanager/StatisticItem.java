package com.velriro.telegram.objectmanager;


/**
 * One statistic record waiting to be reported.
 */
public class StatisticItem {
    private long _id;

    public long get_id() {
        return _id;
    }

    public void set_id(long _id) {
        this._id = _id;
    }
}
