package btok.business.provider.model

import com.velriro.business.module.VerifyChatsEntity

/**
 * The verified (big V) groups of t-group/big-v/check: a list of chat ids.
 */
class GetGroupInfoResponse : ArrayList<VerifyChatsEntity>()
