// Stand-in for the JsBridge library (com.github.lzyzsd.jsbridge, not served on Maven Central): only the members this app calls.
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}
