/*
 * Describes a remote file by name, URL, size and type. size is a primitive long, so it is 0 when
 * absent.
 */
package com.security.guiyang.model;

public class FileModel {
    public String name;
    public String url;
    public long size;
    public String type; // vnd.android.package-archive
}
