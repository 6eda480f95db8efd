package com.velriro.business.module

import java.io.Serializable

/**
 * The discover page settings (api/discovery/getDiscoveryPageSettings): its blocks top to bottom.
 */
class FoundHomeConfig : Serializable {
    var discoverBlocksData: List<FoundBlackEntity>? = null
}
