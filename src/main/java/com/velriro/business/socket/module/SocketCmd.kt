/*
 * Holds integer command codes for socket messages in two groups: ClientCmd, which runs from 1000
 * to 1013, and ServerCmd, which runs from -1 to 10. The two ranges do not overlap, so any received
 * code matches at most one constant across both groups.
 */
package com.velriro.business.socket.module

object SocketCmd {
    /**
     * The codes run in unbroken steps of one from 1000, with no gaps.
     */
    object ClientCmd {
        const val pongDelayCmd = 1000 //心跳延迟时间
        const val usersDidCmd = 1001 //更新用户信息
        const val chatsDidCmd = 1002 //更新聊天信息
        const val configChange = 1003 //信息设置更新
        const val redPacketConfigChange = 1004
        const val login_in_queue = 1005
        const val login_in_queue_success = 1006
        const val login_code_send_result = 1007
        const val login_twice_result = 1008
        const val login_scan_qrcode_result = 1009
        const val login_code_verify_result = 1010
        const val release_cloud_phone_result = 1011
        const val login_email_address_result = 1012
        const val login_email_code_result = 1013
    }

    object ServerCmd {
        /**
         * This is the only negative code, so the server group runs contiguously from -1 up to 10.
         */
        const val cmd_log_out_tg_success = -1
        const val cmd_login_tg_success = 0
        const val cmd_websocket_connect_success = 1
        const val cmd_send_phone_number = 2
        const val cmd_send_sms_code = 3
        const val cmd_send_twice_login_code = 4
        const val cmd_send_qrcode_content = 5
        const val cmd_send_release_cloud_phone = 6
        const val cmd_confirm_send_sms_code = 7
        const val cmd_login_success = 8
        const val cmd_login_email = 9
        const val cmd_login_email_code = 10
    }
}
