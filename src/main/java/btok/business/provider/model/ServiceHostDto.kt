package btok.business.provider.model

/**
 * The host record in use, as the URL builders read it.
 */
interface ServiceHostDto {
    fun baseUrl(): String?
    fun cmsBaseUrl(): String?
    fun trendsUrl(): String?
    fun cmsDetailUrl(): String?
    fun feiXHUrl(): String?
    fun feiXHUrlEn(): String?
    fun officialUrl(): String?
}
