package btok.business.provider.model

import java.io.Serializable

/**
 * A group's "V" verification: subject, description and website.
 */
class GroupBaseInfo : Serializable {
    var vSubject: String? = null
    var vDescription: String? = null
    var vWebSite: String? = null
}
