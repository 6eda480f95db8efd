/*
 * Lists the two places a web view can be opened from, HOT_LIST and ACE_H5.
 */
package btok.business.provider.enums

enum class WebViewFromWhereType {
    HOT_LIST,
    ACE_H5,
}
