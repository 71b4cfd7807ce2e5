package com.cyroro.gccljsw;

/** Build constants (Gradle generated this class; the Maven build keeps it by hand). */
public final class BuildConfig {
    /** Build flavour flag: 1 gives the OCR scene dialog its own scene label. */
    public static final int END = 1;
}
