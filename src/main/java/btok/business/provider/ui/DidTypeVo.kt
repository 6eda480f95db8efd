package btok.business.provider.ui

/**
 * A chat's DID badge view, as the host asks for it (no member is called in this repository).
 */
interface DidTypeVo
