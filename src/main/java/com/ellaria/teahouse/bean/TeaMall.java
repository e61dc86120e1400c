/*
 * Empty class: declares no fields or methods.
 */
package com.ellaria.teahouse.bean;

public class TeaMall {
}
