package btok.business.provider.model;

import java.util.List;

/**
 * app/check-update/v3: whether a newer version is offered, and which.
 */
public class UpdateResponse {
    public boolean needUpdate;
    public NewVersionBean newVersion;

    public static class NewVersionBean {
        public String version;
        public double fileSize;
        public List<String> updateInfoList;
        public String appUrl;
        public String sha1;
        /** FORCE_UPDATE or DEFAULT */
        public String updateType;

        public String getDownLoadUrl() {
            return appUrl;
        }
    }
}
