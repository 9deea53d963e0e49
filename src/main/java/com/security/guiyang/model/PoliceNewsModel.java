/*
 * News item whose getItemType, required by MultiItemEntity, groups items by thumbnail count so a
 * multi-item list adapter can pick a layout.
 */
package com.security.guiyang.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class PoliceNewsModel implements MultiItemEntity {
    public Long id;
    public UserModel author;
    public Long publishTime;
    public String title;
    public String richText;
    public List<String> thumbs;

    /**
     * Returns 0, 1 or 3. Null or empty thumbs gives 0, one or two gives 1, and three or more gives
     * 3, so five thumbs yields 3.
     */
    @Override
    public int getItemType() {
        // The null check runs first, so isEmpty and size are never called on a null list.
        if (null == thumbs || thumbs.isEmpty()) {
            // 无图片
            return 0;

        } else if (1 == thumbs.size() || 2 == thumbs.size()) {
            // 单图片 或 双图片
            return 1;

        } else {
            // 多图片
            return 3;

        }
    }
}
