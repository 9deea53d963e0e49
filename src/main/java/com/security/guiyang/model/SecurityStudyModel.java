package com.security.guiyang.model;

/**
 * One study item of SecurityApi.getMyAll. ntype 2 is a video at fileurl; other types are HTML text
 * in content. readnum is the seconds to read before the next step.
 */
public class SecurityStudyModel {
    private Long id;
    private String title;
    private int ntype;
    private int readnum;
    private String fileurl;
    private String content;

    public Long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getNtype() {
        return ntype;
    }

    public int getReadnum() {
        return readnum;
    }

    public String getFileurl() {
        return fileurl;
    }

    public String getContent() {
        return content;
    }
}
