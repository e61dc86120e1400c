/*
 * Tea store item used for hot lists, categories and favourites, and as a local cart row. It is
 * serializable, which is why Picture must be serializable too. Server fields are read-only. The
 * cart adds a row id, a quantity and a selection flag, each with a setter, so the cart code edits
 * them in place.
 */
package com.ellaria.teahouse.bean;

import com.ellaria.teahouse.Picture;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * 庄园(热门/分类/收藏), 也是本地购物车的表
 */
public class HotTeaStoreList implements Serializable {
    /**
     * Set through setId when the entry is stored as a cart row.
     */
    private int id; // 购物车表主键
    private int teaStoreCardId;
    private int shopId;
    private String name;
    private String standardName; // 规格
    private String rankDecription; // 等级: 天字号/道字号/地字号
    /**
     * A long in cents, like ProductCreateOrder.price, so it does not need floating point.
     */
    private long totalPrice; // 单价(分)
    private int totalAmount; // 剩余庄园数
    private String picUrl;
    private String servicePhoneNumber;
    private ArrayList<Picture> pictures;
    /**
     * A newly constructed entry counts as one unit and starts ticked; cart edits change these
     * through the setters.
     */
    private int amount = 1; // 购物车数量
    private boolean selected = true; // 购物车选中

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getTeaStoreCardId() {
        return teaStoreCardId;
    }

    public int getShopId() {
        return shopId;
    }

    public String getName() {
        return name;
    }

    public String getStandardName() {
        return standardName;
    }

    public String getRankDecription() {
        return rankDecription;
    }

    public long getTotalPrice() {
        return totalPrice;
    }

    public int getTotalAmount() {
        return totalAmount;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getServicePhoneNumber() {
        return servicePhoneNumber;
    }

    public ArrayList<Picture> getPictures() {
        return pictures;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
