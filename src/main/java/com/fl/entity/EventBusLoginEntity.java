package com.fl.entity;

/**
 * EventBus event for a login ("true") or a logout ("false").
 */
public class EventBusLoginEntity {
    private String login;

    public EventBusLoginEntity(String login) {
        this.login = login;
    }

    public String getLogin() {
        return login;
    }
}
