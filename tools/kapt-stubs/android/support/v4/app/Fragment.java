package android.support.v4.app;

/** Build helper for kapt only: arouter-compiler 1.5.2 looks this type up; it is not compiled into the app. */
public class Fragment {
}
