package com.netease.urs.unity.core.library;

/**
 * A reply read as text; the text goes into the description.
 */
public class URSTextResponse extends URSBaseResponse {
    private String description;

    public URSTextResponse() {
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
