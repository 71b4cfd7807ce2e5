/*
 * Declares an empty final class that holds no fields or methods.
 */
package com.cyroro.gccljsw.ui.activity.rst;

public final class Placeholder {
}
