package com.misaza.puzzle.crossword.util;

import app.net.AppConfig;

public class Endpoints {
    /** Retrofit's base: the game's data host. */
    public static final String BASE_URL = AppConfig.getDataHost() + "/";
    /** The log server LogReporter uses. */
    public static final String logEndpoint = AppConfig.getLogServer();
}
