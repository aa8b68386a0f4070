/*
 * Plain holder for one question and its answer: the question's title, content, time and UUID, the
 * asker's and answerer's dcs texts, the respondent, the answer's time and content, a time_id and
 * car info. All fields are strings stored as given, and any field not set stays null.
 */
package com.ixdator.cbt.bean;

/**
 * One question with its answer, if any. respondent stays null while nobody has answered.
 */
public class QuesBean {
    private String question_content;
    private String question_title;
    private String questionerDcs;
    private String question_uuid;
    /**
     * Question and answer times are plain strings; nothing here parses or orders them.
     */
    private String question_time;
    private String respondent;
    private String answer_time;
    /**
     * The answer fields are set separately from respondent; nothing here keeps them in step.
     */
    private String answer_content;
    private String responderDcs;
    private String time_id;
    /**
     * One string; any structure inside it is up to whoever sets it.
     */
    private String carInfo;

    public String getQuestion_content() {
        return question_content;
    }

    public void setQuestion_content(String question_content) {
        this.question_content = question_content;
    }

    public String getQuestion_title() {
        return question_title;
    }

    public void setQuestion_title(String question_title) {
        this.question_title = question_title;
    }

    public String getQuestionerDcs() {
        return questionerDcs;
    }

    public void setQuestionerDcs(String questionerDcs) {
        this.questionerDcs = questionerDcs;
    }

    public void setQuestion_uuid(String question_uuid) {
        this.question_uuid = question_uuid;
    }

    public String getQuestion_time() {
        return question_time;
    }

    public void setQuestion_time(String question_time) {
        this.question_time = question_time;
    }

    public String getRespondent() {
        return respondent;
    }

    public void setRespondent(String respondent) {
        this.respondent = respondent;
    }

    public String getAnswer_time() {
        return answer_time;
    }

    public void setAnswer_time(String answer_time) {
        this.answer_time = answer_time;
    }

    public String getAnswer_content() {
        return answer_content;
    }

    public void setAnswer_content(String answer_content) {
        this.answer_content = answer_content;
    }

    public String getResponderDcs() {
        return responderDcs;
    }

    public void setResponderDcs(String responderDcs) {
        this.responderDcs = responderDcs;
    }

    public String getTime_id() {
        return time_id;
    }

    public void setTime_id(String time_id) {
        this.time_id = time_id;
    }

    public String getCarInfo() {
        return carInfo;
    }

    public void setCarInfo(String carInfo) {
        this.carInfo = carInfo;
    }

}
