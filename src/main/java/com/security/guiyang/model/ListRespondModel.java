/*
 * List payload: items holds values of type T, sent with nullable current and total counters.
 */
package com.security.guiyang.model;

import java.util.List;

public class ListRespondModel<T>{
    public Integer current;
    public Integer total;

    public List<T> items;
}
