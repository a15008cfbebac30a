package ir.dranorex.backache;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
