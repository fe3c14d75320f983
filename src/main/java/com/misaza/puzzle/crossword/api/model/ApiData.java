package com.misaza.puzzle.crossword.api.model;

import java.io.Serializable;

public class ApiData implements Serializable {

    public int getCode() {
        throw null;
    }

}
