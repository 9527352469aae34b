/*
 * Builds the app's text styles once, when the class is initialized. Four font resources become
 * FontEntry values in one family list, and a second, five-entry list reuses the same resources
 * with numeric weights. The static block builds thirteen styles into one TypographySet and assigns
 * each standalone public style, each picking one of the two lists. Everything is a final static,
 * so callers read the fields directly and no call order applies.
 */
package app.theme;

import app.material.TypographySet;

import app.font.FontEntry;
import app.font.FontFamilyList;
import app.font.FontWeightValue;

import com.bumptech.glide.d_2;
import com.quaranix.beats.engage.android.R;

import app.data.dao.FontFactory;

import app.collections.ArrayUtils;

import app.style.TextStyleValue;

public abstract class TextStyles
{
    /**
     * Every FontFactory.create call in this class pairs a font resource with a weight and passes
     * 12 as the third argument.
     */
    private static final FontEntry font1 = FontFactory.create(R.font.light, FontWeightValue.LIGHT, 12);

    private static final FontEntry font2 = FontFactory.create(R.font.regular, FontWeightValue.NORMAL, 12);

    private static final FontEntry font3 = FontFactory.create(R.font.semibold, FontWeightValue.SEMI_BOLD, 12);

    private static final FontEntry font4 = FontFactory.create(R.font.bold, FontWeightValue.BOLD, 12);

    private static final FontEntry[] arrayOfFont = new FontEntry[]{ font1, font2, font3, font4 };

    /**
     * Must stay above the static block: statics initialize in textual order, and reading this
     * field from the block before its declaration would be an illegal forward reference.
     */
    private static final FontFamilyList ralewayFontFamily = new FontFamilyList(ArrayUtils.asList(arrayOfFont));

    /**
     * Each blank final below is assigned exactly once in the static block; dropping or repeating
     * an assignment makes the class fail to compile.
     */
    public static final TypographySet typography;

    public static final TextStyleValue titleSmall;

    public static final TextStyleValue titleMedium;

    public static final TextStyleValue titleLarge;

    public static final TextStyleValue bodyLarge;

    public static final TextStyleValue buttonText;

    public static final TextStyleValue captionText;

    public static final TextStyleValue captionEmphasis;

    public static final TextStyleValue bodyEmphasis;

    public static final TextStyleValue subtitleMedium;

    public static final TextStyleValue subtitleSmall;

    public static final TextStyleValue labelSmall;

    public static final TextStyleValue overlineText;

    static
    {
        // styles of the shared typography set, all in the first font family
        TextStyleValue heading1 = new TextStyleValue
            (0L, d_2.n(28), FontWeightValue.BOLD, null, ralewayFontFamily, 0L, 0, d_2.n(32), 16646105);
        // Across heading1 to heading6 the second argument steps down 28, 24, 20, 18, 16, 14 and
        // the eighth goes 32, 28, 24, 24, 20, 16, all with BOLD.
        TextStyleValue heading2 = new TextStyleValue
            (0L, d_2.n(24), FontWeightValue.BOLD, null, ralewayFontFamily, 0L, 0, d_2.n(28), 16646105);
        TextStyleValue heading3 = new TextStyleValue(0L, d_2.n(20), FontWeightValue.BOLD, null, ralewayFontFamily, 0L, 0, d_2.n(24), 16646105);
        TextStyleValue heading4 = new TextStyleValue(0L, d_2.n(18), FontWeightValue.BOLD, null, ralewayFontFamily, 0L, 0, d_2.n(24), 16646105);
        TextStyleValue heading5 = new TextStyleValue(0L, d_2.n(16), FontWeightValue.BOLD, null, ralewayFontFamily, 0L, 0, d_2.n(20), 16646105);
        TextStyleValue heading6 = new TextStyleValue(0L, d_2.n(14), FontWeightValue.BOLD, null, ralewayFontFamily, 0L, 0, d_2.n(16), 16646105);
        // subtitle1 takes the same arguments as heading5 but is a separate instance, so changing
        // one line leaves the other style unchanged.
        TextStyleValue subtitle1 = new TextStyleValue(0L, d_2.n(16), FontWeightValue.BOLD, null, ralewayFontFamily, 0L, 0, d_2.n(20), 16646105);
        TextStyleValue subtitle2 = new TextStyleValue(0L, d_2.n(14), FontWeightValue.NORMAL, null, ralewayFontFamily, 0L, 0, d_2.n(16), 16646105);
        TextStyleValue body1 = new TextStyleValue(0L, d_2.n(16),  FontWeightValue.W400, null, ralewayFontFamily, 0L, 0, d_2.n(20), 16646105);
        TextStyleValue body2 = new TextStyleValue(0L, d_2.n(14), FontWeightValue.W400, null, ralewayFontFamily, 0L, 0, d_2.n(16), 16646105);
        // button, caption and overline pass 0L as the eighth argument and a different final int;
        // caption and overline also pass 16 in the sixth slot instead of 0L.
        TextStyleValue button = new TextStyleValue(0L, d_2.n(14), FontWeightValue.NORMAL, null, ralewayFontFamily, 0L, 0, 0L, 16777177);
        TextStyleValue caption = new TextStyleValue(0L, d_2.n(12), FontWeightValue.W400, null, ralewayFontFamily, d_2.n(16), 0, 0L, 16777049);
        TextStyleValue overline = new TextStyleValue(0L, d_2.n(12),  FontWeightValue.NORMAL, null, ralewayFontFamily, d_2.n(16), 0, 0L, 16777049);
        // The thirteen styles are positional and all share one type, so swapping two still
        // compiles but swaps their roles in the set.
        typography = new TypographySet
            (heading1, heading2, heading3, heading4, heading5, heading6, subtitle1, subtitle2, body1, body2, button, caption, overline, 1);
        new TextStyleValue(0L, d_2.n(15), FontWeightValue.MEDIUM, null, ralewayFontFamily, 0L, 0, d_2.n(20), 16646105);
        // titleLarge takes exactly the same arguments as body1 yet is its own instance.
        titleLarge = new TextStyleValue(0L, d_2.n(16), FontWeightValue.W400, null, ralewayFontFamily, 0L, 0, d_2.n(20), 16646105);

        // The same four resources again, with regular registered twice, as W400 and W500, and
        // every weight given as a numeric value.
        FontEntry[] arrayOfFont1 = new FontEntry[]{
                FontFactory.create(R.font.light, FontWeightValue.LIGHT, 12),
                FontFactory.create(R.font.regular, FontWeightValue.W400, 12),
                FontFactory.create(R.font.regular, FontWeightValue.W500, 12),
                FontFactory.create(R.font.semibold, FontWeightValue.W600, 12),
                FontFactory.create(R.font.bold, FontWeightValue.W700, 12)
        };

        FontFamilyList robotoFontFamily = new FontFamilyList(ArrayUtils.asList(arrayOfFont1));
        // From here each style chooses per field between the five-entry list and the first family
        // list; titleMedium and titleSmall use the five-entry one.
        titleMedium = new TextStyleValue(0L, d_2.n(16), FontWeightValue.BOLD, null, robotoFontFamily, 0L, 0, d_2.n(20), 16646105);
        titleSmall = new TextStyleValue(0L, d_2.n(17),  FontWeightValue.BOLD, null, robotoFontFamily, 0L, 0, d_2.n(24), 16646105);
        bodyLarge = new TextStyleValue(0L, d_2.n(16), FontWeightValue.NORMAL, null, ralewayFontFamily, 0L, 0, d_2.n(20), 16646105);
        labelSmall = new TextStyleValue(0L, d_2.n(12), FontWeightValue.BOLD, null, ralewayFontFamily, 0L, 0, d_2.n(12), 16646105);
        captionText = new TextStyleValue(0L, d_2.n(18), FontWeightValue.BOLD, null, ralewayFontFamily, 0L, 0, d_2.n(18), 16646105);
        // subtitleMedium and subtitleSmall are built from identical arguments; editing one line
        // does not carry over to the other.
        subtitleMedium = new TextStyleValue(0L, d_2.n(18), FontWeightValue.BOLD, null, robotoFontFamily, 0L, 0, d_2.n(24), 16646105);
        subtitleSmall = new TextStyleValue(0L, d_2.n(18), FontWeightValue.BOLD, null, robotoFontFamily, 0L, 0, d_2.n(24), 16646105);
        buttonText = new TextStyleValue(0L, d_2.n(12), FontWeightValue.NORMAL, null, robotoFontFamily, 0L, 0, d_2.n(12), 16646105);
        overlineText = new TextStyleValue(0L, d_2.n(12), FontWeightValue.BOLD, null, robotoFontFamily, 0L, 0, d_2.n(12), 16646105);
        bodyEmphasis = new TextStyleValue(0L, d_2.n(17), FontWeightValue.NORMAL, null, robotoFontFamily, 0L, 0, d_2.n(22), 16646105);
        captionEmphasis = new TextStyleValue(0L, d_2.n(15), FontWeightValue.NORMAL, null, robotoFontFamily, 0L, 0, d_2.n(20), 16646105);
    }
}
