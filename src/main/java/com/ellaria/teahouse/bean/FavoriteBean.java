/*
 * Holds one flag. The setter takes favorite and writes isFavorite, which starts false.
 */
package com.ellaria.teahouse.bean;

public class FavoriteBean {
    boolean isFavorite;

    public boolean isFavorite() {
        return isFavorite;
    }

    public void setFavorite(boolean favorite) {
        isFavorite = favorite;
    }
}
