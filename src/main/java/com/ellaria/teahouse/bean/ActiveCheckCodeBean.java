/*
 * Response to a code request; ok carries the result besides BaseBean's fields.
 */
package com.ellaria.teahouse.bean;

public class ActiveCheckCodeBean extends BaseBean {
    private boolean ok; // 验证码已发送

    public boolean isOk() {
        return ok;
    }
}
