/*
 * A ChatKit message that keeps its id, sender and text as given and records its creation time when
 * it is built.
 */
package com.dorrorio.avengers.chat;

import com.stfalcon.chatkit.commons.models.IMessage;
import com.stfalcon.chatkit.commons.models.IUser;

import java.util.Date;

/**
 * One line of the tutorial chat, stamped with the time it was added.
 */
public class Message implements IMessage {

    private String id;
    private IUser user;
    private String text;
    private Date createdAt;

    public Message(String id, IUser user, String text) {
        this.id = id;
        this.user = user;
        this.text = text;
        // Taken from the clock at construction, with no setter, so a message built again later
        // gets a new time.
        this.createdAt = new Date();
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public IUser getUser() {
        return user;
    }

    @Override
    public Date getCreatedAt() {
        return createdAt;
    }
}
