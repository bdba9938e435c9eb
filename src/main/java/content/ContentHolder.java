/*
 * Holds a single mutable DelegatingAdapter reference, content, and has no behavior of its own.
 */
package content;

import app.adapter2.DelegatingAdapter;

public final class ContentHolder {
    public DelegatingAdapter content;
}
