package com.velriro.business.repo

import btok.business.provider.BusinessApiProvider
import android.net.Uri
import com.h.android.utils.HLog

/**
 * The "join_group_global" config: link hosts that open as join-group links.
 */
class JoinGroupUrlRepo {

    @Volatile
    private var urls: List<String> = emptyList()

    /** Loads the config (stored copy first, see ApiServiceAdapter); kept until the next load. */
    fun initJoinGroupData() {
        BusinessApiProvider.get().getJoinGroupUrl()
            .subscribe({ urls = it.urls.orEmpty() }, { HLog.e("JoinGroupUrlRepo", "join_group_global: $it") })
    }

    /** True when url (a whole link or just its host) is one of the configured hosts. */
    fun isJoinGroupUrl(url: String): Boolean {
        if (url.isBlank()) return false
        val host = (if (url.contains("://")) Uri.parse(url).host else url.substringBefore('/')) ?: return false
        return urls.any { conf ->
            val confHost = if (conf.contains("://")) Uri.parse(conf).host else conf.substringBefore('/')
            confHost.equals(host, ignoreCase = true)
        }
    }

    companion object {
        private val INSTANCE by lazy { JoinGroupUrlRepo() }
        fun get(): JoinGroupUrlRepo = INSTANCE
    }
}
