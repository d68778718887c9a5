/*
 * Contract for a screen that can redraw or re-fetch its content on request.
 */
package com.galvimex.andlfp.abstracts;

public interface ActivityRefreshInterface {
    void refresh();
}
