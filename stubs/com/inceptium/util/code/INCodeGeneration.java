// Stand-in for the platform's code generator: one character a position of the pattern, counting up from the
// pattern (A..Z, 0..9 where the pattern has a digit), or random when asked.
package com.inceptium.util.code;

import java.util.Random;

public class INCodeGeneration {

    private static final Random RANDOM = new Random();
    private final char[] code;
    private final boolean random;
    private boolean first = true;

    public INCodeGeneration(String pattern, boolean random) {
        this.code = pattern.toCharArray();
        this.random = random;
    }

    public String getNewCode() {
        if (random) {
            for (int i = 0; i < code.length; i++) {
                code[i] = Character.isDigit(code[i]) ? (char) ('0' + RANDOM.nextInt(10)) : (char) ('A' + RANDOM.nextInt(26));
            }
        } else if (!first) {
            for (int i = code.length - 1; i >= 0; i--) {
                char last = Character.isDigit(code[i]) ? '9' : 'Z';
                if (code[i] != last) {
                    code[i]++;
                    break;
                }
                code[i] = Character.isDigit(code[i]) ? '0' : 'A';
            }
        }
        first = false;
        return new String(code);
    }
}
