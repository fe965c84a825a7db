/*
 * A read-only commission record: a Time and a Money amount, both kept as text.
 */
package com.velrarix.model;

import java.io.Serializable;

/**
 * One commission record.
 */
public class MyCommissionInfo implements Serializable {
    private String Time;
    private String Money;

    public String getTime() {
        return Time;
    }

    public String getMoney() {
        return Money;
    }
}
