package com.velriro.business.dialog

import android.content.Context
import com.velriro.business.module.SpecialLoginDialogStatus

/**
 * Waiting in the cloud-phone queue: less than a minute or more than five minutes left.
 */
class SpecialLoginLineUpDialog(context: Context, status: SpecialLoginDialogStatus) :
    SpecialLoginCommonDialog(context, status)
