/*
 * Holds one user's profile, balance and follow counts, filled by Gson from the user object of a
 * reply. Field names are the JSON keys, so renaming one breaks both the parsing of a reply and the
 * reading of a copy that was stored earlier.
 */
package com.fl.entity;

/**
 * A user as GET api/users/{id} and login return it under data.user; TokenHelper stores it with Gson.
 */
public class UserEntity {
    /**
     * This is the id that MineFragment passes to the user request and to PersonListActivity.
     */
    private int id;
    private String name;
    private String avatar;
    /**
     * Int fields such as gender and is_original default to 0 when their key is missing, so a 0
     * cannot be told apart from an absent value.
     */
    private int gender;
    private String signature;
    private String phone;
    private String contact_way;
    private int contact_price;
    private String alipay_account;
    private String alipay_real_name;
    /**
     * all_money is an int and can_with_draw_rmb is a double; they are separate values from the
     * server, and nothing here converts one into the other.
     */
    private int all_money;
    private double can_with_draw_rmb;
    private int is_original;
    /**
     * Shown by MineFragment: idols_count under the like count and fans_count under the followers
     * count.
     */
    private int idols_count;
    private int fans_count;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getContact_way() {
        return contact_way;
    }

    public void setContact_way(String contact_way) {
        this.contact_way = contact_way;
    }

    public int getContact_price() {
        return contact_price;
    }

    public void setContact_price(int contact_price) {
        this.contact_price = contact_price;
    }

    public String getAlipay_account() {
        return alipay_account;
    }

    public void setAlipay_account(String alipay_account) {
        this.alipay_account = alipay_account;
    }

    public String getAlipay_real_name() {
        return alipay_real_name;
    }

    public void setAlipay_real_name(String alipay_real_name) {
        this.alipay_real_name = alipay_real_name;
    }

    public int getAll_money() {
        return all_money;
    }

    public void setAll_money(int all_money) {
        this.all_money = all_money;
    }

    public double getCan_with_draw_rmb() {
        return can_with_draw_rmb;
    }

    public void setCan_with_draw_rmb(double can_with_draw_rmb) {
        this.can_with_draw_rmb = can_with_draw_rmb;
    }

    public int getIs_original() {
        return is_original;
    }

    public void setIs_original(int is_original) {
        this.is_original = is_original;
    }

    public int getIdols_count() {
        return idols_count;
    }

    public void setIdols_count(int idols_count) {
        this.idols_count = idols_count;
    }

    public int getFans_count() {
        return fans_count;
    }

    public void setFans_count(int fans_count) {
        this.fans_count = fans_count;
    }
}
