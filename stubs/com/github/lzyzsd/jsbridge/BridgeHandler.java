// Stand-in for the JsBridge library (com.github.lzyzsd.jsbridge, not served on Maven Central): only the members this app calls.
package com.github.lzyzsd.jsbridge;

/** Native side of one named call from the page; function answers the page's callback. */
public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
