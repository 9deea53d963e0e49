/*
 * Clue submitted against a help-police case. Its images are kept as strings, and it holds a
 * reference back to the case it belongs to.
 */
package com.security.guiyang.model;

import java.io.Serializable;
import java.util.List;

public class HelpPoliceDisposeClueModel implements Serializable {
    public Long id;
    public UserModel submitter;
    public String description;
    public List<String> images;
    public Long publishTime;
    public HelpPoliceDisposeModel belongHelpPoliceDispose;
}
