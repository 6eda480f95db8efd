package com.velriro.telegram.model;

/**
 * Parts of the red/sendRedEnvelope request.
 */
public class SendRedPacketModel {

    /** One answer of an ask red packet. */
    public static class AnswerData {
        public String id;
        public String describe;
    }
}
