/*
 * Stores and looks up red packet records by converting between the app's AskRedPacketRecord model
 * and the provider's RedPacketConvert, with all reads and writes going to BtokBusinessDbProvider.
 * Saving converts forward before writing, and lookups convert back and wrap the single result in a
 * list. The status and existence helpers build on that lookup, turn any exception into a default
 * result, and close the shared DBHelper afterwards.
 */
package com.velriro.telegram.db;

import android.content.Context;

import btok.business.provider.BtokBusinessDbProvider;
import btok.business.provider.BtokBusinessProvider;
import btok.business.provider.model.RedPacketConvert;

import com.velriro.telegram.model.AskRedPacketRecord;
import com.j256.ormlite.dao.Dao;

import java.util.ArrayList;
import java.util.List;

import org.telegram.messenger.ApplicationLoader;

public class AskRedPacketInfoDao {


    public static void saveAskRedpacketRecord(AskRedPacketRecord askRedPacketRecord) {
        // Each provider call is preceded by a fixTag call on BtokBusinessProvider with the same
        // tag string.
        BtokBusinessProvider.Companion.get().fixTag("红包数据库替换");
        BtokBusinessDbProvider.Companion.get().saveAskRedpacketRecord(redPacketConvertPositive(askRedPacketRecord));
    }

    public static List<AskRedPacketRecord> getAskRedpacketRecord(String redCode) {
        BtokBusinessProvider.Companion.get().fixTag("红包数据库替换");
        // The provider returns at most one record per code. A match becomes a one-element list and
        // no match returns null rather than an empty list, so callers must check for both.
        RedPacketConvert redCodwe = BtokBusinessDbProvider.Companion.get().getAskRedpacketRecord(redCode);
        if(redCodwe != null){
            List<AskRedPacketRecord> result = new ArrayList<>();
            result.add(redPacketConvertNegative(redCodwe));
            return result;
        }
        return null;
    }

    /**
     * 根据红包id更新状态
     * @param redCode
     * @param status
     */
    public static int updateRedpacketStatus(String redCode,String status){
        BtokBusinessProvider.Companion.get().fixTag("红包数据库替换");
        BtokBusinessDbProvider.Companion.get().updateRedpacketStatus(redCode,status);
        // The result is always 0, whatever the provider did.
        return 0;
    }

    /**
     * 根据红包id获取本地记录的红包状态
     * @param redCode
     */
    public static String getRedpacketStatus(String redCode){
        // Returns the empty string when there is no record or the lookup throws, so callers cannot
        // tell these cases apart.
        String redpacketStatus = "";
        try{
            List<AskRedPacketRecord> askRedPacketRecordList = getAskRedpacketRecord(redCode);
            if(askRedPacketRecordList !=null && !askRedPacketRecordList.isEmpty()){
                redpacketStatus = askRedPacketRecordList.get(0).getStatus();
                return redpacketStatus;
            }
        }catch (Exception e){

        }finally {
            // Runs on every path, including the early return. close also clears DBHelper's cached
            // singleton and DAOs, so the next getInstance builds a new helper.
            DBHelper.getInstance(ApplicationLoader.applicationContext).close();
        }
        return redpacketStatus;
    }

    /**
     * 根据红包id判断是否存在抢红包的记录
     * @param redCode
     */
    public static boolean isExistByRedCode(String redCode){

        try{
            List<AskRedPacketRecord> askRedPacketRecordList = getAskRedpacketRecord(redCode);
            if(askRedPacketRecordList != null && !askRedPacketRecordList.isEmpty()){
                AskRedPacketRecord askRedPacketRecord =  askRedPacketRecordList.get(0);
                // Compares the stored code with the requested one as a further check. A record
                // whose code is null makes equals throw here, and the catch turns that into false.
                if(askRedPacketRecord!=null && askRedPacketRecord.getRedCode().equals(redCode)){
                    return true;
                }

            }
        }catch (Exception e){

        }finally {
            DBHelper.getInstance(ApplicationLoader.applicationContext).close();
        }


        return false;
    }


    private static Dao<AskRedPacketRecord, String> getDao(Context context) {
        return DBHelper.getInstance(context).getAskRedpacketRecordDao();
    }

    /**
     * Copies the same ten fields one-to-one as redPacketConvertNegative. A field added to either
     * model must be added to both methods to survive a save and reload.
     */
    private static RedPacketConvert redPacketConvertPositive(AskRedPacketRecord askRedPacketRecord){
        RedPacketConvert redPacketConvert = new RedPacketConvert();
        redPacketConvert.setRedCode(askRedPacketRecord.getRedCode());
        redPacketConvert.setSenderId(askRedPacketRecord.getSenderId());
        redPacketConvert.setIdentifyId(askRedPacketRecord.getIdentifyId());
        redPacketConvert.setRedType(askRedPacketRecord.getRedType());
        redPacketConvert.setCoinName(askRedPacketRecord.getCoinName());
        redPacketConvert.setDescribe(askRedPacketRecord.getDescribe());
        redPacketConvert.setMessageId(askRedPacketRecord.getMessageId());
        redPacketConvert.setStatus(askRedPacketRecord.getStatus());
        redPacketConvert.setEnvironment(askRedPacketRecord.getEnvironment());
        redPacketConvert.setReceiverStatus(askRedPacketRecord.getReceiverStatus());
        return redPacketConvert;
    }
    private static AskRedPacketRecord redPacketConvertNegative(RedPacketConvert redPacketConvert){
        AskRedPacketRecord askRedPacketRecord = new AskRedPacketRecord();
        askRedPacketRecord.setRedCode(redPacketConvert.getRedCode());
        askRedPacketRecord.setSenderId(redPacketConvert.getSenderId());
        askRedPacketRecord.setIdentifyId(redPacketConvert.getIdentifyId());
        askRedPacketRecord.setRedType(redPacketConvert.getRedType());
        askRedPacketRecord.setCoinName(redPacketConvert.getCoinName());
        askRedPacketRecord.setDescribe(redPacketConvert.getDescribe());
        askRedPacketRecord.setMessageId(redPacketConvert.getMessageId());
        askRedPacketRecord.setStatus(redPacketConvert.getStatus());
        askRedPacketRecord.setEnvironment(redPacketConvert.getEnvironment());
        askRedPacketRecord.setReceiverStatus(redPacketConvert.getReceiverStatus());
        return askRedPacketRecord;
    }

}
