package com.velriro.business.repo.buried

/**
 * BuriedRepo sends the constant's name as the event id, so renaming a constant changes the
 * reported event id.
 */
enum class EventId {
        HostSource,
        VpnResult,
        NoVpnError,
        NetWorkChange,
        ProxyType,
        HOST_ERROR,
        ERROR_APK,
        TelegramCodeError,
        LoginTelegramByProxy,
        LoginByCloudPhone,
        LoginChooseCloudPhone,
        CloudLine_PopUp_Less1Min,
        CloudLine_page_Less1Min,
        CloudLineUp_PopUp_Less5Mins,
        CloudLineUp_Page_Less5Mins,
        CloudMessagePage,
        CloudMessagePage_Input,
        CloudLogging_PopUp,
        CloudLoggingPage,
        Cloud2ndPasswordPage,
        Cloud2ndPasswordPage_Next,
        Cloud2ndLoggingPage_PopUp,
        Cloud2ndLoggingPage
}
