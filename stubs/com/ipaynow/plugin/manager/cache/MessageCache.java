// Stand-in for the third-party payment plug-in's message cache: only the inner activity theme (0 unless set).
package com.ipaynow.plugin.manager.cache;

public class MessageCache {
    private static final MessageCache INSTANCE = new MessageCache();
    private int innerActivityTheme;

    public static MessageCache getInstance() {
        return INSTANCE;
    }

    public int getInnerActivityTheme() {
        return innerActivityTheme;
    }

    public void setInnerActivityTheme(int theme) {
        innerActivityTheme = theme;
    }
}
