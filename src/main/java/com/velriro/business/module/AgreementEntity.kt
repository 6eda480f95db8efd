package com.velriro.business.module

/**
 * The "btok_url_config" public config: the addresses of the user agreement and the privacy policy.
 */
data class AgreementEntity(
    var userAgreement: String? = null,
    var privacyPolicy: String? = null,
)
