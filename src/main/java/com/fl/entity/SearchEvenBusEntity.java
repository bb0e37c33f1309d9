package com.fl.entity;

/**
 * EventBus event for a search: the page (0 users, 1 channels) and the key word.
 */
public class SearchEvenBusEntity {
    private int currentIndex;
    private String keyWord;

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }
}
