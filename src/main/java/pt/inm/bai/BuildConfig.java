package pt.inm.bai;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "ao.bai.https";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "prd-store";
  public static final int VERSION_CODE = 1741;
  public static final String VERSION_NAME = "3.0.5";
}
