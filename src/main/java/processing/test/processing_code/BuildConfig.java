package processing.test.processing_code;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
