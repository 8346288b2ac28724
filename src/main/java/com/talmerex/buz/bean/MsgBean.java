/*
 * Holds one message as plain fields. The read state is derived from the string status code by
 * isRead, not stored as a flag.
 */
package com.talmerex.buz.bean;

/**
 * 消息：messageStatus 为 "01" 表示已读，"02" 表示未读
 */
public class MsgBean {

    private String id;
    /**
     * The field and its accessors share the spelling tittle, so changing one means changing all.
     */
    private String tittle;
    private String content;
    private String messageTime;
    private String userName;
    private String messageTypeName;
    private boolean showTypeDes;
    /**
     * A string code, not a boolean. See isRead for how it is read.
     */
    private String messageStatus;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTittle() {
        return tittle;
    }

    public void setTittle(String tittle) {
        this.tittle = tittle;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMessageTime() {
        return messageTime;
    }

    public void setMessageTime(String messageTime) {
        this.messageTime = messageTime;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getMessageTypeName() {
        return messageTypeName;
    }

    public void setMessageTypeName(String messageTypeName) {
        this.messageTypeName = messageTypeName;
    }

    public boolean isShowTypeDes() {
        return showTypeDes;
    }

    public void setShowTypeDes(boolean showTypeDes) {
        this.showTypeDes = showTypeDes;
    }

    public String getMessageStatus() {
        return messageStatus;
    }

    public void setMessageStatus(String messageStatus) {
        this.messageStatus = messageStatus;
    }

    /**
     * Calls equals on the literal, so a null status is allowed. Only exactly "01" counts as read,
     * and "02", null or any other value counts as unread.
     */
    public boolean isRead() {
        return "01".equals(messageStatus);
    }
}
