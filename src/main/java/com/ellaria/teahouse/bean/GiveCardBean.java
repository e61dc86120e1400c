/*
 * Response to a card-giving call, carrying a link path in url.
 */
package com.ellaria.teahouse.bean;

public class GiveCardBean extends BaseBean {
    private String url; // 领取链接(相对路径)

    public String getUrl() {
        return url;
    }
}
