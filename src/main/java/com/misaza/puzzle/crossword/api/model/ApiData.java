/*
 * Serializable holder for the login payload, exposing userInfo as an untyped object.
 */
package com.misaza.puzzle.crossword.api.model;

import java.io.Serializable;

public class ApiData implements Serializable {

    private Object userInfo;

    public int getCode() {
        throw null;
    }

    public Object getUserInfo() {
        return userInfo;
    }

}
