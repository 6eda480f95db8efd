/*
 * Plain data holder for a question: a description, codes and status strings, and a list of answer
 * beans that each carry an id, text and checked flag.
 */
package com.velriro.base.module;

import java.util.List;

public class RedAnswerInfo {
    public String question;
    public String questionDesc;
    public String redCode;
    public String senderTid;
    public String status;
    public String receiverStatus;
    public String redDescribe;
    public List<RedAnswersBean> answers;

    public static class RedAnswersBean {
        public String id;
        public String describe;
        public boolean isChecked;
    }
}
