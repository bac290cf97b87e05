// Stand-in for the mediation SDK (the host): the bid currency that the adapters report.
package com.anythink.core.api;

public final class ATAdConst {
    private ATAdConst() {
    }

    public enum CURRENCY {
        USD
    }
}
