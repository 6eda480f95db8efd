package btok.business.provider.model;

import java.io.Serializable;
import java.util.List;

/**
 * A question the user asked in an earlier ask red packet (red/getIssuePage); answerIds is the id
 * of the right answer.
 */
public class QuestionHistoryBean implements Serializable {
    public String id;
    public String question;
    public String questionDesc;
    public int answerIds;
    public List<AnswerHistoryBean> answers;

    public static class AnswerHistoryBean implements Serializable {
        public String id;
        public String describe;
    }
}
