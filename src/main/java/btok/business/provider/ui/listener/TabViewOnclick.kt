package btok.business.provider.ui.listener

/**
 * [聊天信息列表，联系人，热榜合集，我的 的tab点击事件 ]
 *
 */
interface TabViewOnclick {

    //聊天信息列表的onclick
    fun chatOnClick(repeatClick: Boolean): Boolean

    //联系人的onclick
    fun contractOnclick(repeatClick: Boolean): Boolean

    //热榜合集的onclick
    fun hotListContainerOnclick(repeatClick: Boolean): Boolean

    //我的onclick
    fun mineOnclick(repeatClick: Boolean): Boolean

}
