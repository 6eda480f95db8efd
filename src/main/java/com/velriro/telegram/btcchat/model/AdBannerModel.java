package com.velriro.telegram.btcchat.model;

import com.stx.xhb.xbanner.entity.BaseBannerInfo;

/**
 * The older banner list model (AdvertisementBannerView.setData, deprecated).
 */
public class AdBannerModel {

    public static class BannerItemModel implements BaseBannerInfo {
        public String imageUrl;
        public String title;

        @Override
        public Object getXBannerUrl() {
            return imageUrl;
        }

        @Override
        public String getXBannerTitle() {
            return title;
        }
    }
}
