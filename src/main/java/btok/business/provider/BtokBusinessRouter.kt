package btok.business.provider

/**
 * Route extras of the business module.
 */
object BtokBusinessRouter {
    /** The "ModuleEmptyRouter" extra of /btokBusiness/empty picks the dialog EmptyActivity shows. */
    object ModuleEmptyRouter {
        enum class Type : java.io.Serializable { NeedLogin, DidSuccess, DidFail, UserInfoCheck, OpenOrWearDid }
    }
}
