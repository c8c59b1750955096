/*
 * Supplies a fixed, ordered list of 135 logo names, built anew on each getLogos call. Position in
 * the list is the only link between an index and a name, so inserting or removing an entry shifts
 * every later index.
 */
package watermark;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class LogoLoader {
    /**
     * Holds the list from the most recent getLogos call; it starts empty and is replaced, not
     * cleared, on each call.
     */
    private List logos = new ArrayList();

    /**
     * The Context argument is not kept; the loader holds no state beyond the list field.
     */
    public LogoLoader(Context context) {
    }
    /**
     * Returns the field itself, so a caller that changes the returned list also changes what this
     * field holds until the next call.
     */
    public List getLogos() {
        // Allocating before the adds means repeated calls never append duplicates onto an earlier
        // list.
        logos = new ArrayList();
        // Index 0 is an empty string, so the first non-empty name, apple, sits at index 1.
        logos.add("");
        logos.add("apple");
        logos.add("asus");
        logos.add("one_plus_logo");
        logos.add("blue_mobile");
        logos.add("c_brand");
        logos.add("cyanogen");
        logos.add("gionee_logo");
        logos.add("h_brand");
        logos.add("htc");
        logos.add("huwai");
        logos.add("l_brand");
        logos.add("leco_brand");
        logos.add("lg_brand");
        logos.add("mi_a_one");
        logos.add("mi__band_logo");
        logos.add("micromax_brand");
        // moto_brand is at index 17 and is the default logoName in WatermarkSettings.
        logos.add("moto_brand");
        logos.add("nokia_brand");
        logos.add("nubio_brand");
        logos.add("oppo_brand");
        logos.add("o_two_logo");
        logos.add("samsung_brand");
        logos.add("vivo_brand");
        logos.add("xperia_brand");
        logos.add("u_brand");
        logos.add("yu_brand");
        logos.add("zte_logo");
        // The camera entries take indexes 28 to 32, right after zte_logo at 27.
        logos.add("camera_one");
        logos.add("camera_two");
        logos.add("camera_three");
        logos.add("camera_four");
        logos.add("camera_five");
        // Entries from cheel_logo at 33 through with_love_logo at 40 come before the numbered
        // series.
        logos.add("cheel_logo");
        logos.add("clicks_of_love");
        logos.add("fashion_brand");
        logos.add("happy_valentine_day");
        logos.add("happy_valentine_day_two");
        logos.add("life_romantic");
        logos.add("made_with_love");
        logos.add("with_love_logo");
        // color_logo_1 sits at index 41, so a numbered entry's index differs from its suffix and
        // is best found with indexOf.
        logos.add("color_logo_1");
        logos.add("color_logo_2");
        logos.add("color_logo_3");
        logos.add("color_logo_4");
        logos.add("color_logo_5");
        logos.add("color_logo_6");
        logos.add("color_logo_7");
        logos.add("color_logo_8");
        logos.add("color_logo_9");
        logos.add("color_logo_10");
        logos.add("color_logo_11");
        logos.add("color_logo_12");
        logos.add("color_logo_13");
        logos.add("color_logo_14");
        logos.add("color_logo_15");
        logos.add("color_logo_16");
        logos.add("color_logo_17");
        logos.add("color_logo_18");
        logos.add("color_logo_19");
        logos.add("color_logo_20");
        logos.add("color_logo_21");
        logos.add("color_logo_22");
        logos.add("color_logo_23");
        logos.add("color_logo_24");
        logos.add("color_logo_25");
        logos.add("color_logo_26");
        logos.add("color_logo_27");
        logos.add("color_logo_28");
        logos.add("color_logo_30");
        logos.add("color_logo_31");
        logos.add("color_logo_32");
        logos.add("color_logo_33");
        logos.add("color_logo_34");
        logos.add("color_logo_35");
        logos.add("color_logo_36");
        logos.add("color_logo_37");
        logos.add("color_logo_38");
        logos.add("color_logo_39");
        logos.add("color_logo_40");
        logos.add("color_logo_41");
        logos.add("color_logo_42");
        logos.add("color_logo_43");
        logos.add("color_logo_44");
        logos.add("color_logo_45");
        logos.add("color_logo_46");
        logos.add("color_logo_47");
        logos.add("color_logo_48");
        logos.add("color_logo_49");
        logos.add("color_logo_50");
        logos.add("color_logo_51");
        logos.add("color_logo_52");
        logos.add("color_logo_53");
        logos.add("color_logo_54");
        logos.add("color_logo_55");
        logos.add("color_logo_56");
        logos.add("color_logo_57");
        logos.add("color_logo_58");
        logos.add("color_logo_59");
        logos.add("color_logo_60");
        logos.add("color_logo_61");
        logos.add("color_logo_62");
        logos.add("color_logo_63");
        logos.add("color_logo_64");
        logos.add("color_logo_65");
        logos.add("color_logo_66");
        logos.add("color_logo_67");
        logos.add("color_logo_68");
        logos.add("color_logo_69");
        logos.add("color_logo_70");
        logos.add("color_logo_71");
        logos.add("color_logo_72");
        logos.add("color_logo_73");
        logos.add("color_logo_74");
        logos.add("color_logo_75");
        logos.add("color_logo_76");
        logos.add("color_logo_77");
        logos.add("color_logo_78");
        logos.add("color_logo_79");
        logos.add("color_logo_80");
        logos.add("color_logo_81");
        logos.add("color_logo_82");
        logos.add("color_logo_83");
        logos.add("color_logo_84");
        logos.add("color_logo_85");
        logos.add("color_logo_86");
        logos.add("color_logo_87");
        logos.add("color_logo_89");
        logos.add("color_logo_90");
        logos.add("color_logo_91");
        logos.add("color_logo_92");
        logos.add("color_logo_93");
        logos.add("color_logo_94");
        logos.add("color_logo_95");
        // color_logo_96 is the last entry, at index 134, so the returned list has size 135.
        logos.add("color_logo_96");
        return logos;
    }
}
