// Stand-in for the XBanner library (com.stx.xhb.xbanner, not served on Maven Central): only the members this app calls.
package com.stx.xhb.xbanner.entity;

/**
 * One banner item: the image to load (a URL or anything Glide can load) and its title.
 */
public interface BaseBannerInfo {

    Object getXBannerUrl();

    String getXBannerTitle();
}
