/*
 * Declares an empty public class with no fields or methods.
 */
package com.dorrorio.avengers;

public class DataBindingInfo {
}
