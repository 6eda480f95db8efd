// Stand-in for the messenger host client (not rebuilt here): only the members this app calls.
package org.telegram.tgnet;

/** Base of every request and answer object. */
public class TLObject {
}
