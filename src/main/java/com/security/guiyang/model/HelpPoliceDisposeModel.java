/*
 * Help-police case posted by an author, with images and the clues submitted against it. It also
 * holds a clue count and an approval status.
 */
package com.security.guiyang.model;

import java.io.Serializable;
import java.util.List;

public class HelpPoliceDisposeModel implements Serializable {
    public Long id;
    public UserModel author;
    public String description;
    public List<String> images;
    public Long publishTime;
    /**
     * Each clue points back here through belongHelpPoliceDispose, so the two form a reference
     * cycle. Java serialization writes a back-reference for an object it has already written
     * instead of recursing.
     */
    public List<HelpPoliceDisposeClueModel> clues;

    public Integer cluesNum;   // 提供线索个数
    public Integer status;    // 审批状态

    /**
     * This is the only constructor, so there is no no-argument form. Callers must pass an id,
     * which may be null.
     */
    public HelpPoliceDisposeModel(Long id) {
        this.id = id;
    }
}
