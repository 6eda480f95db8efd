package btok.business.provider.ui

/**
 * The login screen's "cloud phone login" switch, as the host asks for it (no member is called in
 * this repository).
 */
interface ChangeSpecialLoginBtnViewVo
