// Stand-in for the messenger host client (not rebuilt here): only the members this app calls.
package org.telegram.messenger;

import org.telegram.tgnet.TLRPC;

public class FileLoader {

    /** The file name attribute of the document, or "". */
    public static String getDocumentFileName(TLRPC.Document document) {
        if (document != null) {
            for (TLRPC.DocumentAttribute attribute : document.attributes) {
                if (attribute.file_name != null) {
                    return attribute.file_name;
                }
            }
        }
        return "";
    }
}
