package com.book.ngontinh.tangthuvien.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Item sold in the shop. price_g is its price in gold (vàng), price_x in xu (thạch); 0 means not
 * sold for that currency.
 */
public class ItemShop {
    /**
     * The JSON keys come from SerializedName, so renaming these fields leaves the keys alone. A
     * missing price key reads as 0, which means not sold for that currency.
     */
    @Expose
    @SerializedName("id")
    private int id;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("image")
    private String image;
    @Expose
    @SerializedName("price_g")
    private int price_g;
    @Expose
    @SerializedName("price_x")
    private int price_x;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public int getPrice_g() {
        return price_g;
    }

    public int getPrice_x() {
        return price_x;
    }
}
