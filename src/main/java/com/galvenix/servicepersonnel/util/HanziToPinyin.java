package com.galvenix.servicepersonnel.util;

import java.nio.charset.Charset;
import java.util.ArrayList;

/**
 * Splits a name into tokens and gives each Chinese character the initial letter of its pinyin,
 * which is what the city lists sort and index by.
 *
 * The first level of GB2312 (codes B0A1 to D7F9) holds the common characters in pinyin order, so
 * the initial of such a character is found from the code at which each initial starts. A few
 * rarer characters of city names lie outside that level and are listed on their own.
 */
public class HanziToPinyin {

    public static class Token {
        /** A run of Latin characters (letters, digits, ASCII signs). */
        public static final int LATIN = 1;
        /** One Chinese character whose pinyin initial is known. */
        public static final int PINYIN = 2;
        /** Characters that are neither. */
        public static final int UNKNOWN = 3;

        public int type;
        /** The original text. */
        public String source;
        /** For PINYIN the upper-case initial letter; otherwise the source text. */
        public String target;

        public Token(int type, String source, String target) {
            this.type = type;
            this.source = source;
            this.target = target;
        }
    }

    /** The first character of each initial in GB2312 level one, in code order. */
    private static final String FIRST_CHARS = "啊芭擦搭蛾发噶哈击喀垃妈拿哦啪期然撒塌挖昔压匝";
    private static final String INITIALS = "ABCDEFGHJKLMNOPQRSTWXYZ";
    /** 座, the last character of level one. */
    private static final int LEVEL_ONE_END = 0xD7F9;
    /** Characters of city names outside level one, each followed by its initial. */
    private static final String EXTRA = "亳B偃Y儋D圳Z岑C崃L嵊S暨J桦H汨M沅Y泸L洮T浏L涿Z溧L滕T漯L潼T濮P"
            + "珲H璧B瓯O綦Q耒L荥X莞G蓥Y蛟J衢Q讷N邛Q邡F邳P醴L阆L骅H";

    private static HanziToPinyin sInstance;

    private final Charset gb2312;
    private final int[] starts = new int[FIRST_CHARS.length()];

    private HanziToPinyin() {
        gb2312 = Charset.forName("GB2312");
        for (int i = 0; i < FIRST_CHARS.length(); i++) {
            starts[i] = gbCode(FIRST_CHARS.charAt(i));
        }
    }

    public static synchronized HanziToPinyin getInstance() {
        if (sInstance == null) {
            sInstance = new HanziToPinyin();
        }
        return sInstance;
    }

    /**
     * The tokens of input: runs of Latin characters and of unknown characters each make one
     * token, every Chinese character with a known initial makes its own, and whitespace only
     * separates.
     */
    public ArrayList<Token> get(String input) {
        ArrayList<Token> tokens = new ArrayList<Token>();
        if (input == null || input.length() == 0) {
            return tokens;
        }
        StringBuilder run = new StringBuilder();
        int runType = Token.LATIN;
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            if (Character.isWhitespace(c)) {
                flush(tokens, run, runType);
                continue;
            }
            if (c < 256) {
                if (runType != Token.LATIN) {
                    flush(tokens, run, runType);
                }
                runType = Token.LATIN;
                run.append(c);
                continue;
            }
            char initial = initialOf(c);
            if (initial != 0) {
                flush(tokens, run, runType);
                tokens.add(new Token(Token.PINYIN, String.valueOf(c), String.valueOf(initial)));
            } else {
                if (runType != Token.UNKNOWN) {
                    flush(tokens, run, runType);
                }
                runType = Token.UNKNOWN;
                run.append(c);
            }
        }
        flush(tokens, run, runType);
        return tokens;
    }

    private static void flush(ArrayList<Token> tokens, StringBuilder run, int type) {
        if (run.length() > 0) {
            String text = run.toString();
            tokens.add(new Token(type, text, text));
            run.setLength(0);
        }
    }

    /**
     * The upper-case pinyin initial of c, or 0 when it isn't known.
     */
    private char initialOf(char c) {
        int extra = EXTRA.indexOf(c);
        if (extra >= 0 && extra % 2 == 0) {
            return EXTRA.charAt(extra + 1);
        }
        int code = gbCode(c);
        if (code < starts[0] || code > LEVEL_ONE_END) {
            return 0;
        }
        for (int i = starts.length - 1; i >= 0; i--) {
            if (code >= starts[i]) {
                return INITIALS.charAt(i);
            }
        }
        return 0;
    }

    /** The two-byte GB2312 code of c, or -1 when GB2312 has no such character. */
    private int gbCode(char c) {
        String s = String.valueOf(c);
        if (!gb2312.newEncoder().canEncode(s)) {
            return -1;
        }
        byte[] bytes = s.getBytes(gb2312);
        if (bytes.length != 2) {
            return -1;
        }
        return ((bytes[0] & 0xff) << 8) | (bytes[1] & 0xff);
    }
}
