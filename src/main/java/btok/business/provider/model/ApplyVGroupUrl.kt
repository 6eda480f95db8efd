package btok.business.provider.model

/**
 * Config group_v_help: help and submit pages for applying for the group "V", per language.
 */
class ApplyVGroupUrl {
    var zh_cn: Urls = Urls()
    var en: Urls = Urls()

    class Urls {
        var help: String = ""
        var submit: String = ""
    }
}
