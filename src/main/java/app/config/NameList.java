/*
 * Mutable name paired with an item list that starts empty for each instance.
 */
package app.config;

import java.util.ArrayList;

public final class NameList {
    public String name;
    public final ArrayList items = new ArrayList<>();
}
