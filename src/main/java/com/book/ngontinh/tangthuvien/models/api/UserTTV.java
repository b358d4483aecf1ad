/*
 * Reads a response whose user key holds a nested object and parses it into the inner UserTTVItem.
 * That item holds ids, group fields, name, email, title, rank, tag and imei/token fields, each
 * with a getter and a setter. The outer class only holds and exposes that one item, and user stays
 * null when the key is absent.
 */
package com.book.ngontinh.tangthuvien.models.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserTTV extends BaseOPO {
    @SerializedName("user")
    @Expose
    private UserTTVItem user;

    /**
     * The return type is spelled UserTTV.UserTTVItem, which is the same type as the field's plain
     * UserTTVItem.
     */
    public UserTTV.UserTTVItem getUser() {
        return user;
    }

    /**
     * This replaces the stored item reference; passing null clears it, so getUser then returns
     * null.
     */
    public void setUser(UserTTV.UserTTVItem user) {
        this.user = user;
    }

    /**
     * UserTTVItem is a non-static inner class, so code that creates one needs an enclosing
     * instance, as in outer.new UserTTVItem().
     */
    public class UserTTVItem {


        /**
         * The numeric ids are boxed Integers, so absent keys give null rather than 0. Unboxing
         * them without a null check throws NullPointerException.
         */
        @SerializedName("userid")
        @Expose
        private Integer userid;
        @SerializedName("usergroupid")
        @Expose
        private Integer usergroupid;
        /**
         * membergroupids is kept as the raw string from JSON rather than as a parsed list, so any
         * splitting is left to the caller.
         */
        @SerializedName("membergroupids")
        @Expose
        private String membergroupids;
        @SerializedName("displaygroupid")
        @Expose
        private Integer displaygroupid;
        @SerializedName("username")
        @Expose
        private String username;
        @SerializedName("email")
        @Expose
        private String email;
        @SerializedName("usertitle")
        @Expose
        private String usertitle;
        @SerializedName("avatarrevision")
        @Expose
        private Integer avatarrevision;
        @SerializedName("rank")
        @Expose
        private String rank;
        @SerializedName("opentag")
        @Expose
        private String opentag;
        @SerializedName("closetag")
        @Expose
        private String closetag;

        @SerializedName("imei")
        private String imei;

        @SerializedName("token_ios")

        private String token_ios;


        @SerializedName("token_adr")

        private String token_adr;


        public String getImei() {
            return imei;
        }

        public void setImei(String imei) {
            this.imei = imei;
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

        public Integer getUserid() {
            return userid;
        }

        public void setUserid(Integer userid) {
            this.userid = userid;
        }

        public Integer getUsergroupid() {
            return usergroupid;
        }

        public void setUsergroupid(Integer usergroupid) {
            this.usergroupid = usergroupid;
        }

        public String getMembergroupids() {
            return membergroupids;
        }

        public void setMembergroupids(String membergroupids) {
            this.membergroupids = membergroupids;
        }

        public Integer getDisplaygroupid() {
            return displaygroupid;
        }

        public void setDisplaygroupid(Integer displaygroupid) {
            this.displaygroupid = displaygroupid;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getUsertitle() {
            return usertitle;
        }

        public void setUsertitle(String usertitle) {
            this.usertitle = usertitle;
        }

        public Integer getAvatarrevision() {
            return avatarrevision;
        }

        public void setAvatarrevision(Integer avatarrevision) {
            this.avatarrevision = avatarrevision;
        }

        public String getRank() {
            return rank;
        }

        public void setRank(String rank) {
            this.rank = rank;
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

    }
}
