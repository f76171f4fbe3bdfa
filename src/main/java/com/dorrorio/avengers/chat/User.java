package com.dorrorio.avengers.chat;

import com.stfalcon.chatkit.commons.models.IUser;

/**
 * A speaker in the tutorial chat. The avatar is a drawable resource id written as a string.
 */
public class User implements IUser {

    private String id;
    private String name;
    private String avatar;
    private boolean online;

    public User(String id, String name, String avatar, boolean online) {
        this.id = id;
        this.name = name;
        this.avatar = avatar;
        this.online = online;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getAvatar() {
        return avatar;
    }
}
