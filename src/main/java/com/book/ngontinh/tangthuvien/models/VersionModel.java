/*
 * Carries a version and configuration response as plain fields with getters, and some fields also
 * have setters so they can be changed in memory afterward. There are no annotations, so a mapper
 * such as Gson with default naming matches keys by the exact field names, whatever their style,
 * such as force_update and hidenInApp.
 */
package com.book.ngontinh.tangthuvien.models;

import java.util.List;

public class VersionModel {

    /**
     * The fields from status through store_android have no setters, so only reflective filling can
     * set them. An absent numeric key stays 0, and an absent text or list key stays null.
     */
    private int status;
    private String message;
    private int version;
    private String key;
    private String other;
    private int force_update;
    private String store_android;
    private String device;
    /**
     * A missing bq array gives null, not an empty list, so a caller must check for null before
     * iterating.
     */
    private List<Integer> bq;
    private int hidenInApp;
    private int iap;
    private int isnap;
    private String message_nap;
    private String qc;
    private int ad_type;

    public String getQc() {
        return qc;
    }

    public void setQc(String qc) {
        this.qc = qc;
    }

    public String getMessage_nap() {
        return message_nap;
    }

    public void setMessage_nap(String message_nap) {
        this.message_nap = message_nap;
    }

    public int getIsnap() {
        return isnap;
    }

    public void setIsnap(int isnap) {
        this.isnap = isnap;
    }

    public int getAd_type() {
        return ad_type;
    }

    public void setAd_type(int ad_type) {
        this.ad_type = ad_type;
    }

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public int getVersion() {
        return version;
    }

    public String getKey() {
        return key;
    }

    public String getOther() {
        return other;
    }

    public int getForce_update() {
        return force_update;
    }

    public String getStore_android() {
        return store_android;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public List<Integer> getBq() {
        return bq;
    }

    public void setBq(List<Integer> bq) {
        this.bq = bq;
    }

    public int getHidenInApp() {
        return hidenInApp;
    }

    public void setHidenInApp(int hidenInApp) {
        this.hidenInApp = hidenInApp;
    }

    public int getIap() {
        return iap;
    }

    public void setIap(int iap) {
        this.iap = iap;
    }
}
