/*
 * Builds and parses the text of airdrop chat messages. generateRedpacketMessageText joins the
 * red-packet fields with "-" and Base64-encodes them through encryptRedpacketInfo. It appends an
 * md5 of that payload plus a fixed suffix string and frames the parts with separator characters.
 * extractRedPacketTextBlock reverses the steps: it splits on either separator, verifies the md5,
 * decodes the payload, and checks the coin-name hash, the sender and the expected identifyId. It
 * returns a RedPacketTextBlock only when every check passes, and isRedPacketEx turns that result
 * into a boolean.
 */
package com.velriro.telegram.util;

import android.text.TextUtils;
import android.util.Base64;

import btok.business.provider.model.AskRedpacketResult;
import btok.business.provider.model.RedPacketTextBlock;

import com.velriro.base.password.EncryptUtil;
import com.velriro.base.util.ServerEnvUtils;
import com.velriro.telegram.db.AskRedPacketInfoDao;
import com.velriro.telegram.model.AskRedPacketRecord;

import org.telegram.messenger.MessageObject;
import org.telegram.messenger.UserConfig;

public class RedPacketUtils {
    private static final String TAG = "RedPacketUtils";
    private static final String REDPAKCET_MD5_KEY_STR = "REDPACKET_MD5_KEY";
    private final static String PUBLIC_KEY_RELEASE = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCJ/I0b/3JjMXMij8ENzzytTZEGBUiKgzRxk/QtYiv/M+hl/X4kp300Xkbece1Y5LIwAaQd8gWlASNseogN37NnsWtNMU/kGR2Cy2LEvHob4ERtkA7zEm+q24b4+yurNuxKLxdOI1DspwjiBvD8aLZ8RpjQ149YpZ3j0rotMf81swIDAQAB";
    private static final String PUBLIC_KEY_DEBUG = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCmtGVs+j/f0qWZmxAfsyIDzzrIKxeg8+LuzchU+AGNDDxfwmPVLjgr0+YRsF4NguNmD6ab7JMO2bKw33v91IoiAcvbG7b3LuImPT+cvWxUZ8Vd1ufh4LH6cDI+SOYgBHYx7SAiR+Nm3mmRD3FBK6TLIvBLJyUJ2x09lvXgWlkYSQIDAQAB";

    private final static String RED_PACKET_TAG = "-";
    private final static String DIVISTION_STAR = "\ud83d\udc9c";

    /**
     * Returns the release key when ServerEnvUtils reports a release environment, and the debug key
     * otherwise.
     */
    private static String getPublicKey(){
        if (ServerEnvUtils.isReleaseEnv()) {
            return PUBLIC_KEY_RELEASE;
        }
        return PUBLIC_KEY_DEBUG;
    }

    // Builds the airdrop message text: display fields, Base64 payload and its md5 check value
    public static String generateRedpacketMessageText(AskRedpacketResult askRedpacketResult, String identifyId) {
        if (askRedpacketResult != null ) {
            // Payload order is redCode, identifyId, clientUserId, environment, redType,
            // md5(coinDisplayName), which becomes indices 0 to 5 when parsed. No field may contain
            // "-", or the parser's split would shift every later field.
            String infoStr =  askRedpacketResult.redCode + RED_PACKET_TAG
                    + identifyId + RED_PACKET_TAG
                    + UserConfig.getInstance(UserConfig.selectedAccount).clientUserId + RED_PACKET_TAG
                    + askRedpacketResult.environment + RED_PACKET_TAG
                    + askRedpacketResult.redType + RED_PACKET_TAG + EncryptUtil.md5(askRedpacketResult.coinDisplayName);
            String encodeInfo = encryptRedpacketInfo(infoStr);
            // The receiver recomputes this md5 over part 4 of the split text, so the suffix string
            // must match on both sides.
            String encodeMd5 = EncryptUtil.md5(encodeInfo + REDPAKCET_MD5_KEY_STR);

            // Splitting on the separator gives 7 parts: 0 the opening character, 1 the label, 2
            // the coin name, 3 the description, 4 the payload, 5 the md5, 6 the closing character.
            // A separator inside the coin name or description would move these indices.
            return "\u3010"+DIVISTION_STAR + "btok airdrop message" + DIVISTION_STAR + askRedpacketResult.coinDisplayName
                + DIVISTION_STAR + askRedpacketResult.redDescribe + DIVISTION_STAR + encodeInfo + DIVISTION_STAR + encodeMd5 + DIVISTION_STAR + "\u3011";
        }
        return null;
    }

    public static void saveAskRedpacketBasicInfo(AskRedPacketRecord askRedPacketRecord){
        AskRedPacketInfoDao.saveAskRedpacketRecord(askRedPacketRecord);
    }


    public static boolean isRedPacketEx(MessageObject messageObject, int currentAccount, String expectUserIdentifyId) {
        // extractRedPacketTextBlock calls toString on messageText without a check, so null must be
        // rejected here first.
        if(messageObject.messageText == null) {
            return false;
        }

        RedPacketTextBlock packet = extractRedPacketTextBlock(messageObject, currentAccount, expectUserIdentifyId);
        return packet != null;
    }

    // Parses an airdrop message separated by either the heart or the banana emoji
    public static RedPacketTextBlock extractRedPacketTextBlock(MessageObject messageObject, int currentAccount, String expectUserIdentifyId) {
        String text = messageObject.messageText.toString();
        if(TextUtils.isEmpty(text)) {
            return null;
        }

        // If the first separator yields fewer than 7 parts, the text is split again on the second
        // separator, and the 7-part minimum applies to either split.
        String[] airDropDetail = text.split(DIVISTION_STAR);
        if (airDropDetail == null || airDropDetail.length < 7) {
            airDropDetail = text.split("\ud83c\udf4c");
            if (airDropDetail == null || airDropDetail.length < 7) {
                return null;
            }
        }
        // The md5 check comes before decoding, so altered payloads are dropped without being
        // parsed.
        if (!TextUtils.equals(EncryptUtil.md5(airDropDetail[4] + REDPAKCET_MD5_KEY_STR), airDropDetail[5])) {
            return null;
        }
        String extraDetail = "";
        try {
            // A decode failure leaves extraDetail as "", which the next check turns into null.
            extraDetail = decodeRedPacket(airDropDetail[4]);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if(TextUtils.isEmpty(extraDetail)) {
            return null;
        }

        String[] extraDetailDetails = extraDetail.split(RED_PACKET_TAG);
        if (extraDetailDetails == null || extraDetailDetails.length < 5) {
            return null;
        }

        // A payload with only five fields skips this step. With six, the coin name shown in the
        // text must hash to the embedded value.
        if (extraDetailDetails.length >= 6) {
            String comparePart = airDropDetail[2];
            String md5 = EncryptUtil.md5(comparePart);
            if(!md5.equals(extraDetailDetails[5])) {
                return null;
            }
        }

        RedPacketTextBlock block = new RedPacketTextBlock();
        // A malformed number does not fail here: stringToLong yields 0 and stringToInt yields -1.
        block.telegramId = StringUtil.stringToLong(extraDetailDetails[2]);
        block.coinDisplayName = airDropDetail[2];
        block.environment = StringUtil.stringToLong(extraDetailDetails[3]);
        block.identifyId = extraDetailDetails[1];
        block.redCode = extraDetailDetails[0];
        block.redType = StringUtil.stringToInt(extraDetailDetails[4]);
        block.redDescribe = airDropDetail[3];

        try {
            // The check applies only outside channels (channel_id 0) when the sender id is known.
            // The sender must then equal the id in the payload. If an exception is thrown, for
            // example because from_id is null, it is caught and the block is still returned.
            if (messageObject.messageOwner.peer_id != null && messageObject.messageOwner.peer_id.channel_id == 0 &&
                    messageObject.messageOwner.from_id.user_id != 0 && block.telegramId != (messageObject.messageOwner.from_id.user_id)) {
                return null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // The payload's identifyId is never null, so a null expectation always rejects the
        // message.
        if (!TextUtils.equals(block.identifyId, expectUserIdentifyId)) {
            return null;
        }

        return block;
    }

    public static boolean isAirDropInChannel(String text){
        // Only counts parts under either separator. No md5 check or decoding is done, and text
        // must not be null.
        String[] airDropDetail = text.split(DIVISTION_STAR);
        if (airDropDetail == null || airDropDetail.length < 7) {
            airDropDetail = text.split("\ud83c\udf4c");
            return airDropDetail != null && airDropDetail.length >= 7;
        }
        return true;
    }



    private static String decodeRedPacket(String encryped) {
        // Decodes the Base64 payload and turns the bytes into text with the platform default
        // charset.
        String result = new String(Base64.decode(encryped.getBytes(), Base64.NO_WRAP));
        return  result;
    }

    public static String encryptRedpacketInfo(String key) {
        // Encodes the text as single-line Base64 and does not encrypt it. The bytes come from the
        // platform default charset.
        String encryptionStr = new String(Base64.encode(key.getBytes(), Base64.NO_WRAP)).replaceAll("\n","").trim();
        return encryptionStr;
    }







}
