/*
 * Read-only response with an appointment's name, mobile and time, plus BaseBean fields.
 */
package com.ellaria.teahouse.bean;

public class AppointDetailBean extends BaseBean {
    private String name;
    private String mobile;
    private String time;

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getTime() {
        return time;
    }
}
