package btok.business.provider.model;

import com.stx.xhb.xbanner.entity.BaseBannerInfo;

/**
 * One banner of api/discovery/getBannerList: image, link, link type (4 = merchant page that needs
 * a token) and merchant id.
 */
public class XbannerModelVo implements BaseBannerInfo {
    private String bannerImgUrl;
    private String bannerTitle;
    private String bannerLinkUrl;
    private int bannerLinkType;
    private String bannerMerchantId;

    @Override
    public Object getXBannerUrl() {
        return bannerImgUrl;
    }

    @Override
    public String getXBannerTitle() {
        return bannerTitle;
    }

    public String getBannerLinkUrl() {
        return bannerLinkUrl;
    }

    public int getBannerLinkType() {
        return bannerLinkType;
    }

    public String getBannerMerchantId() {
        return bannerMerchantId;
    }
}
