/*
 * Models one message stored as an ORMLite row keyed by msgid, which alone also decides equality.
 * The two resource fields lack DatabaseField, so they are not table columns. The static helpers
 * reconcile two message lists by msgid, and several of them return an argument list itself rather
 * than a copy.
 */
package com.iflytek.hipanda.pojo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@DatabaseTable
public class ChildShowMessage implements Serializable {
    @DatabaseField(id = true)
    String msgid;
    @DatabaseField
    String msgType;
    @DatabaseField
    String content;
    @DatabaseField
    String createTime;
    @DatabaseField
    Boolean isRead;

    MessageResource resource0;
    MessageResource resource1;

    /**
     * Entries in from take priority: all of them are kept in order, then each to entry whose msgid
     * is absent from from is appended. For example, from [a, b] and to [b, c] give [a, b, c], with
     * b taken from from. A null from throws, a null to counts as empty, and if either list is
     * empty the other list itself is returned. Every to entry needs a non-null msgid.
     */
    public static List<ChildShowMessage> merge(List<ChildShowMessage> from, List<ChildShowMessage> to) {
        if (from == null) {
            throw new IllegalArgumentException("from list must not be null or empty.");
        }

        if (to == null) {
            to = new ArrayList<ChildShowMessage>();
        }
        List<ChildShowMessage> result;
        if (from.isEmpty()) {
            result = to;
        } else {
            if (to.isEmpty()) {
                result = from;
            } else {
                result = new ArrayList<ChildShowMessage>();
                result.addAll(from);
                for (ChildShowMessage message : to) {
                    boolean add = true;
                    for (ChildShowMessage item : from) {
                        if (message.getMsgid().equals(item.getMsgid())) {
                            add = false;
                            break;
                        }
                    }
                    if (add) {
                        result.add(message);
                    }
                }
            }
        }

        return result;
    }

    /**
     * Null lists count as empty. When both are non-empty, a to message is marked read if any from
     * message with the same msgid has isRead true, and to itself is returned. Marks are only set,
     * never cleared; for example, from [a read] and to [a unread, b] make a read inside to.
     */
    public static List<ChildShowMessage> replaceRead(List<ChildShowMessage> from, List<ChildShowMessage> to) {
        if (from == null) {
            from = new ArrayList<ChildShowMessage>();
        }
        if (to == null) {
            to = new ArrayList<ChildShowMessage>();
        }
        List<ChildShowMessage> result;
        if (from.isEmpty()) {
            result = to;
        } else {
            if (to.isEmpty()) {
                result = from;
            } else {
                for (ChildShowMessage message : to) {
                    for (ChildShowMessage item : from) {
                        if (message.getMsgid().equals(item.getMsgid())) {
                            if (item.getIsRead()!=null&&item.getIsRead()) {
                                message.setIsRead(true);
                            }
                        }
                    }
                }
                result = to;
            }
        }
        return result;
    }

    /**
     * The result starts false. An empty or null from sets it true, but an empty or null to then
     * forces it false. Otherwise, any from entry whose msgid differs from that of to's first
     * message and whose isRead is false sets it true, and a null isRead is ignored. For example,
     * from [a unread, b read] with to [a] gives false.
     */
    public static boolean checkRead(List<ChildShowMessage> from, List<ChildShowMessage> to) {
        boolean result = false;
        if(from==null||from.isEmpty()){
            result=true;
        }
        if(to==null||to.isEmpty()){
            result=false;
        }
        if(to!=null&&to.size()>0&&from!=null){
            ChildShowMessage to1=to.get(0);
            for(ChildShowMessage item:from){
                if(!to1.getMsgid().equals(item.getMsgid())){
                    if(item.getIsRead()!=null){
                        if(!item.getIsRead()){
                            result=true;
                        }
                    }
                }
            }
        }
        return result;
    }

    public String getMsgid() {
        return msgid;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public Boolean getIsRead() {
        return isRead;
    }

    public void setIsRead(Boolean isRead) {
        this.isRead = isRead;
    }

    public MessageResource getResource0() {
        return resource0;
    }

    public void setResource0(MessageResource resource0) {
        this.resource0 = resource0;
    }

    public MessageResource getResource1() {
        return resource1;
    }

    public void setResource1(MessageResource resource1) {
        this.resource1 = resource1;
    }

    /**
     * Two messages with null msgid count as equal. hashCode uses the same key, so hash sets and
     * maps treat messages with the same msgid as one.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ChildShowMessage)) return false;

        ChildShowMessage childShowMessage = (ChildShowMessage) o;

        if (msgid != null ? !msgid.equals(childShowMessage.msgid) : childShowMessage.msgid != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        return msgid != null ? msgid.hashCode() : 0;
    }

    /**
     * The loop variable named sourceMessage walks delta, and the result keeps, in delta order, the
     * entries whose msgid equals none in source. For example, source [a, b] and delta [b, c] give
     * [c]. An empty or null delta gives null, and an empty or null source returns delta itself.
     */
    public static List<ChildShowMessage> modify(List<ChildShowMessage> source, List<ChildShowMessage> delta) {
        if (delta == null || delta.isEmpty()) {
            return null;
        }
        if (source == null || source.isEmpty()) {
            return delta;
        }
        List<ChildShowMessage> result = new ArrayList<ChildShowMessage>();
        for (ChildShowMessage sourceMessage : delta) {
            boolean add = true;
            for (ChildShowMessage deltaMessage : source) {
                if (sourceMessage.equals(deltaMessage)) {
                    add = false;
                }
            }
            if (add) {
                result.add(sourceMessage);
            }
        }

        return result;
    }
}
