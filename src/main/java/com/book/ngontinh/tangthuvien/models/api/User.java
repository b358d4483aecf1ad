/*
 * Maps one user record from JSON. Each field is tied to its key by @SerializedName and has a
 * getter and a setter, so an instance can be read from a response and then edited in memory. The
 * keys that differ from their field names are user_name, full_name, remember_token, and value,
 * whose field is val. The boxed id stays null when its key is absent, while every int field falls
 * back to 0.
 */
package com.book.ngontinh.tangthuvien.models.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class User extends BaseOPO {
    /**
     * id is an Integer, so a missing id can be told apart from 0. Unboxing a null id into an int
     * throws NullPointerException.
     */
    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("user_name")
    @Expose
    private String userName;

    @SerializedName("full_name")
    @Expose
    private String fullName;

    @SerializedName("email")
    @Expose
    private String email;

    @SerializedName("fbid")
    @Expose
    private String fbid;

    /**
     * Here imei is a plain string, while TokenOPO reads the same key as a nested User, so the JSON
     * shape under that key decides which class can parse it.
     */
    @SerializedName("imei")
    @Expose
    private String imei;

    @SerializedName("token_ios")
    @Expose
    private String token_ios;

    @SerializedName("token_adr")
    @Expose
    private String token_adr;

    /**
     * The JSON key comes from the annotation, not from the field name. The Java field can
     * therefore be renamed without changing parsing, but the annotation string must match the key
     * exactly.
     */
    @SerializedName("remember_token")
    @Expose
    private String rememberToken;

    @SerializedName("avatar")
    @Expose
    private String avatar;

    @SerializedName("rank")
    @Expose
    private String rank;

    @SerializedName("usertitle")
    @Expose
    private String usertitle;

    @SerializedName("avatar_link")
    @Expose
    private String avatar_link;

    @SerializedName("opentag")
    @Expose
    private String opentag;

    @SerializedName("closetag")
    @Expose
    private String closetag;

    @SerializedName("nominated_number")
    @Expose
    private int nominated_number;

    @SerializedName("comment_month")
    @Expose
    private int comment_month;

    /**
     * Reads the JSON key value into a field named val, and getVal and setVal use that field name.
     */
    @SerializedName("value")
    @Expose
    private int val;

    @SerializedName("hiden_ads")
    @Expose
    private int hiden_ads;

    /**
     * The key string bagde is matched letter for letter; a response that spells it differently
     * leaves this field at 0.
     */
    @SerializedName("bagde")
    @Expose
    private int bagde;


    /**
     * This returns the boxed value. Callers comparing ids should use equals, or unbox after a null
     * check, because == on Integer compares references outside the small cached range.
     */
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFbid() {
        return fbid;
    }

    public void setFbid(String fbid) {
        this.fbid = fbid;
    }

    public String getRememberToken() {
        return rememberToken;
    }

    public void setRememberToken(String rememberToken) {
        this.rememberToken = rememberToken;
    }


    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getUsertitle() {
        return usertitle;
    }

    public void setUsertitle(String usertitle) {
        this.usertitle = usertitle;
    }

    public String getAvatar_link() {
        return avatar_link;
    }

    public void setAvatar_link(String avatar_link) {
        this.avatar_link = avatar_link;
    }

    public String getToken_ios() {
        return token_ios;
    }

    public void setToken_ios(String token_ios) {
        this.token_ios = token_ios;
    }

    public String getToken_adr() {
        return token_adr;
    }

    public void setToken_adr(String token_adr) {
        this.token_adr = token_adr;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getOpentag() {
        return opentag;
    }

    public void setOpentag(String opentag) {
        this.opentag = opentag;
    }

    public String getClosetag() {
        return closetag;
    }

    public void setClosetag(String closetag) {
        this.closetag = closetag;
    }

    public int getNominated_number() {
        return nominated_number;
    }

    public void setNominated_number(int nominated_number) {
        this.nominated_number = nominated_number;
    }

    public int getVal() {
        return val;
    }

    public void setVal(int val) {
        this.val = val;
    }

    public int getComment_month() {
        return comment_month;
    }

    public void setComment_month(int comment_month) {
        this.comment_month = comment_month;
    }

    public int getHiden_ads() {
        return hiden_ads;
    }

    public void setHiden_ads(int hiden_ads) {
        this.hiden_ads = hiden_ads;
    }

    public int getBagde() {
        return bagde;
    }

    public void setBagde(int bagde) {
        this.bagde = bagde;
    }

}
