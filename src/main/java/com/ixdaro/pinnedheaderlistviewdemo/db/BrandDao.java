/*
 * Holds a DBHelper passed in by the constructor.
 */
package com.ixdaro.pinnedheaderlistviewdemo.db;

public class BrandDao {
    private DBHelper helper;

    public BrandDao(DBHelper helper) {
        this.helper = helper;
    }
}
