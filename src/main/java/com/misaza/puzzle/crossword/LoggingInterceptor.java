package com.misaza.puzzle.crossword;

import e.E;
import e.L;
import e.P;

import java.io.IOException;

final class LoggingInterceptor implements E {
    @Override
    public P a(E.a_2 chain) throws IOException {
        L request = chain.b();

        // the measured times are not used
        System.nanoTime();
        P response = chain.a(request);
        System.nanoTime();

        return response;
    }
}
