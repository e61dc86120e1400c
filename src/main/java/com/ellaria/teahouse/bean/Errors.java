/*
 * Adds nothing to BaseBean; it is the result type of the password reset call.
 */
package com.ellaria.teahouse.bean;

public class Errors extends BaseBean {
}
