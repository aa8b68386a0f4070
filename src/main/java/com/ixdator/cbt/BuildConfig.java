package com.ixdator.cbt;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
