/*
 * Holds one charge option as four strings, with no ret or msg wrapper in this type. Callers
 * convert the amounts to numbers themselves, and a value that is not numeric fails at that point,
 * not here.
 */
package com.fl.entity;

/**
 * A charge option: {id, app_money, gift_money, rmb_money}, all read as strings.
 */
public class RechargeEntity {
    /**
     * Even the id is a String here, unlike the int ids in the other reply types.
     */
    private String id;
    private String app_money;
    private String gift_money;
    private String rmb_money;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getApp_money() {
        return app_money;
    }

    public void setApp_money(String app_money) {
        this.app_money = app_money;
    }

    public String getGift_money() {
        return gift_money;
    }

    public void setGift_money(String gift_money) {
        this.gift_money = gift_money;
    }

    public String getRmb_money() {
        return rmb_money;
    }

    public void setRmb_money(String rmb_money) {
        this.rmb_money = rmb_money;
    }
}
