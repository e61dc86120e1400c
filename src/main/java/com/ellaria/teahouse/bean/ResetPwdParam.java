package com.ellaria.teahouse.bean;

/**
 * 重置密码参数, 同注册
 */
public class ResetPwdParam extends RegistParam {
}
