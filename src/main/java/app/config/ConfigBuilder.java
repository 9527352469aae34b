/*
 * Mutable holder for three flags, a size starting at -1, and its own FormatBuilder.
 */
package app.config;

public final class ConfigBuilder {
    public boolean hasFlagB;
    public boolean hasFlagC;
    public boolean hasFlagE;
    public int sizeValue = -1;
    public final FormatBuilder formatBuilder = new FormatBuilder();
}
