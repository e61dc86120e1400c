/*
 * Empty class with no members.
 */
package com.ellaria.teahouse.util;

public class FragmentActiivtyStack {
}
