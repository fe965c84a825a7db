package com.velrarix.model;

import java.io.Serializable;

/**
 * One record of the balance: serial number, date and the money moved.
 */
public class BalanceInfo implements Serializable {
    private String SerialNo;
    private String RecordDate;
    private String ChangeMoney;

    public String getSerialNo() {
        return SerialNo;
    }

    public String getRecordDate() {
        return RecordDate;
    }

    public String getChangeMoney() {
        return ChangeMoney;
    }
}
